/*
 * Callback that receives an address string.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.interfaces;

public interface OnLocationDoneListener {
    void onLocationDoneListener(String addressData);
}
