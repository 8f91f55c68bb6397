package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar of a screen that draws behind it: transparent with dark icons; a given title view is moved
 * below the status bar.
 */
public class StatusBarUtils {

    public static void setupStatusBar(Activity activity, View titleView) {
        ImmersionBar bar = ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true);
        if (titleView != null) {
            bar.titleBar(titleView);
        }
        bar.init();
    }
}
