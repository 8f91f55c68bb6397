/*
 * Provides an eagerly created singleton that reports whether the app's notifications are enabled,
 * reading the importance level on Android O and later and the enabled flag on older versions.
 */
package com.velnovel.fengyouhui.utils;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationManagerCompat;

@SuppressLint("NewApi")
public class NotificationHelper {

    private static NotificationHelper instance = new NotificationHelper();
    /**
     * Taken once from uptime milliseconds when the singleton is built, cast to int.
     */
    int uniqueId = (int) SystemClock.uptimeMillis();

    public static NotificationHelper getInstance() {
        return instance;
    }

    public boolean areNotificationsEnabled(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // Any importance other than IMPORTANCE_NONE counts as enabled.
            return manager.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            return manager.areNotificationsEnabled();
        }
    }
}
