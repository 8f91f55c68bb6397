/*
 * Gives a view focus, making it focusable first, in touch mode too, and then asks
 * InputMethodManager to show the keyboard for it. The view and the context must not be null.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SoftInputUtils {

    /**
     * 让输入框获取焦点并弹出软键盘
     */
    public static void showSoftInput(View view, Context context) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
