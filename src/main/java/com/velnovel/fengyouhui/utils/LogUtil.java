package com.velnovel.fengyouhui.utils;

import android.util.Log;

/**
 * Debug log of a tagged message.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
