/*
 * Returns true for a null Activity or one that is finishing or already destroyed.
 */
package com.velnovel.fengyouhui.ble;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) return true;

        return activity.isFinishing() || activity.isDestroyed();
    }
}
