/*
 * Keeps a static list of open activities that callers fill with push and empty with remove, and
 * finishAll walks it to finish each activity not already finishing. isActivityRunning works apart
 * from the list: it asks the ActivityManager whether a given activity class is the base activity
 * of a running task.
 */
package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function :管理应用中已打开Activity
 **/

public class ActivityStack {
    public static List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Entries are not removed here, so the list still holds finished activities until remove is
     * called for each one.
     */
    public static void finishAll() {
        for (Activity act : activities) {
            if (act.isFinishing()) {
                continue;
            }
            act.finish();
        }
    }

    //判断指定Activity是否为正在运行任务的根Activity
    public static boolean isActivityRunning(Context context, Class<?> cls) {
        boolean isAppRunning = false;
        try {
            Intent intent = new Intent(context, cls);
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            if (component != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first 10 tasks returned are checked; a class that does not resolve to a
                // component never reaches this loop and yields false.
                Iterator<ActivityManager.RunningTaskInfo> iterator = am.getRunningTasks(10).iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().baseActivity.equals(component)) {
                        isAppRunning = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isAppRunning;
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
