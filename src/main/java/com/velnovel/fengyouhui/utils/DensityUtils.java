package com.velnovel.fengyouhui.utils;

import android.content.Context;

/**
 * dp to pixel conversions; the same rules as {@link DensityUtils3}.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return DensityUtils3.dp2px(dp);
    }

    public static int dp2pxInt(float dp) {
        return DensityUtils3.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils3.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return DensityUtils3.dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils3.dp2px(context, dp);
    }

    public static float dp2pxFloat(float dp) {
        return DensityUtils3.dp2pxFloat(dp);
    }
}
