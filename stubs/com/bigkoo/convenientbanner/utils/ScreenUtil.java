// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), of which the project calls only its screen helper; no registry serves it.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

/** The screen's size in pixels. */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
