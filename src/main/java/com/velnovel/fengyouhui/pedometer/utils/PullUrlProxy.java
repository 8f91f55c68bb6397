package com.velnovel.fengyouhui.pedometer.utils;

import android.content.Context;

/**
 * Builds the "param" value of the step upload.
 */
public class PullUrlProxy {

    /** Nothing to prepare: the parameter is built from the count alone. */
    public static void init(Context context) {
    }

    /** The parameter carries the count handed in. */
    public static String buildStepParam(int count) {
        return String.valueOf(count);
    }
}
