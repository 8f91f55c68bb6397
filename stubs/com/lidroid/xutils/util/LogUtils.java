// Stand-in for xUtils 2 LogUtils (com.lidroid.xutils.util): debug log with the caller's class as tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowD = true;

    private LogUtils() {
    }

    public static void d(String content) {
        if (!allowD) {
            return;
        }
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName();
        Log.d(tag, String.valueOf(content));
    }
}
