package com.velnovel.fengyouhui.utils;

import android.util.Log;

import com.velnovel.fengyouhui.BuildConfig;

/**
 * Debug logging that is written only in debug builds.
 */
public class DebugSettings {
    public static boolean isDebug = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }
}
