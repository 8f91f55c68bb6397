package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp and pixel conversions against the system display metrics. Pixel sizes are rounded to the
 * nearest whole pixel.
 */
public class DensityUtils3 {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static float dp2pxFloat(float dp) {
        return dp * metrics().density;
    }

    public static float dpToPxF(float dp) {
        return dp2pxFloat(dp);
    }

    public static float dpCorner(float dp) {
        return dp2pxFloat(dp);
    }

    public static float px2dp(float px) {
        return px / metrics().density;
    }

    public static int sp2px(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
