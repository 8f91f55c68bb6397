package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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

    /**
     * Lets the screen draw under a transparent status bar. A given view is moved below the bar by
     * a top padding of the bar's height.
     */
    public static void setStatusBarTransparent(Activity activity, View view) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (view != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
