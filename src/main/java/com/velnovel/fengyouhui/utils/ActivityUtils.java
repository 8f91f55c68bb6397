package com.velnovel.fengyouhui.utils;

import android.app.Activity;

/**
 * Function :判断activity是否已结束或销毁
 **/

public class ActivityUtils {

    /**
     * null counts as destroyed, so callers can skip UI work with a single check. isDestroyed needs
     * API 17.
     */
    public static boolean isActivityDestroyed(final Activity activity) {
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }

}
