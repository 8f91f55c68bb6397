package com.velnovel.fengyouhui.views.floatutil;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw the floating player window over other apps.
 */
public class Util {

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
