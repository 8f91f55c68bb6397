package com.velnovel.fengyouhui.utils;

import android.content.Context;

/**
 * dp to px with the screen density of the context.
 */
public class DimenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
