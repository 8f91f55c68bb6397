package com.dratezo.call.utils.permison;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may show a window over other apps (the overlay permission). Without it the call
 * screens float inside the app instead.
 */
public class FloatWindowManager {
    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    public boolean applyOrShowFloatWindow(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
