package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for screens that show a one-line message.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }
}
