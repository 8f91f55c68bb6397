/*
 * Callback that receives the item picked in a filter list.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(T item);
}
