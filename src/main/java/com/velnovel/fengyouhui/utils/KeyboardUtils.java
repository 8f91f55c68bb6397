/*
 * Every show name forwards to KeyboardUtils2.showKeyboard and every hide name to
 * KeyboardUtils2.hideKeyboard. The null checks, the focus request and the InputMethodManager calls
 * therefore live in one place, and the three names on each side behave the same way.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an EditText; the same rules as {@link KeyboardUtils2}.
 */
public class KeyboardUtils {

    public static void showKeyboard(EditText editText, Context context) {
        KeyboardUtils2.showKeyboard(editText, context);
    }

    public static void show(EditText editText, Context context) {
        KeyboardUtils2.showKeyboard(editText, context);
    }

    public static void showSoftInput(EditText editText, Context context) {
        KeyboardUtils2.showKeyboard(editText, context);
    }

    /**
     * Hiding goes through the field's window token, not its focus, so it works on a field that no
     * longer has focus.
     */
    public static void hideKeyboard(EditText editText, Context context) {
        KeyboardUtils2.hideKeyboard(editText, context);
    }

    public static void hide(EditText editText, Context context) {
        KeyboardUtils2.hideKeyboard(editText, context);
    }

    public static void hideSoftInput(EditText editText, Context context) {
        KeyboardUtils2.hideKeyboard(editText, context);
    }
}
