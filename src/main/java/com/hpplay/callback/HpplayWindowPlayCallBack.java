/*
 * Reports whether the picker's cast succeeded, and when the picker closes.
 */
package com.hpplay.callback;

public interface HpplayWindowPlayCallBack {
    void onIsPlaySuccess(boolean success);

    void onHpplayWindowDismiss();
}
