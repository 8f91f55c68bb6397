package com.dalbevio.fosunplayer.log;

import android.util.Log;

/**
 * Debug log of the player module.
 */
public class PlayerLogger {
    private static final String TAG = "FosunPlayer";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
