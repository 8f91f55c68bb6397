/*
 * Shows toasts against the application context from Utils.getApp(), so callers need no Context of
 * their own. Every named variant ends in the same private toast call, and all but showToastLong
 * use the short duration, so they differ only by name.
 */
package com.dratezo.model_toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts of a message through the application context; showToastLong stays longer.
 */
public class ToastUtils2 {

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    private static void toast(String message, int duration) {
        Toast.makeText(Utils.getApp(), message, duration).show();
    }

    public static void show(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showNormal(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showTipToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showFailed(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showWarn(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showWarning(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showInfo(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String message) {
        toast(message, Toast.LENGTH_LONG);
    }
}
