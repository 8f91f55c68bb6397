/*
 * Shows a toast of a message in one of two durations. Nine methods build a LENGTH_SHORT toast and
 * the two Long methods a LENGTH_LONG one; apart from that they are the same. Any of them can be
 * used interchangeably within a duration, and none checks the context for null.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of a message; the Long variants stay longer.
 */
public class ToastUtils2 {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfo(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * showError and showFailure show the same plain short toast as showInfo or showTip; nothing
     * visual sets an error apart.
     */
    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNotice(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showFailure(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showPrompt(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * LENGTH_LONG and LENGTH_SHORT are duration flags, not milliseconds; the system decides how
     * long each one stays up.
     */
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
