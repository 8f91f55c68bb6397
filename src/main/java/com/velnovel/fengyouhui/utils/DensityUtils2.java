/*
 * Converts dp to pixels by the smaller of width/480 and height/800, rounded; a 1080×1920 screen
 * gives 2.25.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils2 {

    private static float density;

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = Math.min(dm.widthPixels / 480f, dm.heightPixels / 800f);
        float px = Math.round(dp * density);
        return px;
    }
}
