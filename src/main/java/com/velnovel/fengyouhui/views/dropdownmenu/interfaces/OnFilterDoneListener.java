/*
 * Callback with a tab position, its title and a value.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.interfaces;

public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
