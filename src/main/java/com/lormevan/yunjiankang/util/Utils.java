package com.lormevan.yunjiankang.util;

import android.content.Context;

/**
 * Holds the application context that the helpers of this package read their stores through.
 */
public class Utils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
