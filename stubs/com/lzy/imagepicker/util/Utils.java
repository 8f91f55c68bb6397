// Stand-in for lzy ImagePicker Utils (com.lzy.imagepicker.util): size helpers of the picker grid.
package com.lzy.imagepicker.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Utils {
    /** Columns of the picker grid. */
    public static final int GRID_COLUMNS = 4;
    /** Gap between the cells of the picker grid, in dp. */
    public static final int GRID_GAP_DP = 2;

    private Utils() {
    }

    /** Side of one square cell of the picker grid, in pixels. */
    public static int getImageItemWidth(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int gap = dp2px(activity, GRID_GAP_DP);
        return (screenWidth - gap * (GRID_COLUMNS - 1)) / GRID_COLUMNS;
    }

    public static int dp2px(Context context, float dpVal) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, metrics);
    }
}
