package com.velnovel.fengyouhui.utils;

import android.util.Log;

import com.velnovel.fengyouhui.BuildConfig;

/**
 * Debug switch of the app: logs go out only in a debug build.
 */
public class DebugSettings {
    public static boolean isDebug = BuildConfig.DEBUG || BuildConfig.LOG_DEBUG;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
