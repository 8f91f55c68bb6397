/*
 * Keeps the most recently set Activity for process-wide lookup through a weak reference, so
 * holding it here does not stop the Activity being collected; getActivity then returns null, as it
 * does before any setActivity call.
 */
package com.velnovel.fengyouhui.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    private static ActivityHolder instance = new ActivityHolder();
    private WeakReference<Activity> activityRef;
    private Object lock = new Object();

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        synchronized (lock) {
            return activityRef != null ? activityRef.get() : null;
        }
    }

    public void setActivity(Activity activity) {
        synchronized (lock) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
