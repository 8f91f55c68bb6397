/*
 * Decides whether a package is running by scanning the processes ActivityManager reports for one
 * whose name equals the package name.
 */
package com.velnovel.fengyouhui.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Questions about installed apps.
 */
public class AppInstallUtils {

    /** Whether a process of the package is running now. */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // No process list is answered with false.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only an exact match counts; a process named "pkg:push" does not match "pkg".
            if (packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
