package com.velnovel.fengyouhui.utils;

import android.content.res.Resources;

/**
 * Screen sizes in pixels, read from the system display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int c() {
        return getScreenWidth();
    }

    /**
     * The width the service-package list lays its items out in: the full screen width.
     */
    public static int getPackageItemHeight() {
        return getScreenWidth();
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
