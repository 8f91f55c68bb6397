/*
 * Callback that asks a listener to select a fragment by position.
 */
package com.velnovel.fengyouhui.interfaces;

public interface FragmentCallBack {
    void selectFragment(int position);
}
