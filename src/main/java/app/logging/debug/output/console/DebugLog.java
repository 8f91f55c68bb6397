/*
 * Sends debug messages to logcat at debug level, all under one fixed tag.
 */
package app.logging.debug.output.console;

import android.util.Log;

/**
 * 调试日志输出到控制台
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
