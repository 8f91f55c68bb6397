/*
 * Shows a LENGTH_SHORT toast of a message. All seven methods do exactly the same and differ only
 * in name. None checks the context for null.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of a message.
 */
public class ToastUtils {

    /**
     * Taking a CharSequence lets styled text with spans reach the toast; every other method here
     * takes a plain String.
     */
    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks the same as the other toasts: nothing marks it as an error, and the duration is the
     * same short one.
     */
    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showStatus(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
