/*
 * Callback that reports the time the user chose, as a string.
 */
package com.velnovel.fengyouhui.views.dialog;

public interface OnChooseTimeListener {
    void chooseTime(String time);
}
