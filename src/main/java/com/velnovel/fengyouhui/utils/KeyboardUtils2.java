/*
 * Shows or hides the soft keyboard for one field through the system InputMethodManager, and the
 * two other names simply forward. Both actions do nothing when the field or the context is null,
 * or when the service is not returned.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an EditText.
 */
public class KeyboardUtils2 {

    public static void showKeyboard(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // The field is made focusable, in touch mode too, before it asks for focus, because
        // showSoftInput acts on the focused view; a field laid out as non-focusable would
        // otherwise get no keyboard.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 sets no restriction, so the keyboard is hidden whether it was opened
            // implicitly or explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText, Context context) {
        showKeyboard(editText, context);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        hideKeyboard(editText, context);
    }
}
