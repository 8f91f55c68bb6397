package com.velnovel.fengyouhui.pedometer.utils;

import android.content.Context;

/**
 * Stand-in for the pedometer's step upload helper (it is not in this tree): builds the "param"
 * value of the step upload from the count alone.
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
