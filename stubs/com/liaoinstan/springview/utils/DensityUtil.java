// Stand-in for SpringView (com.liaoinstan.springview), a pull-to-refresh layout no registry serves.
package com.liaoinstan.springview.utils;

import android.content.res.Resources;

/** Converts dp to pixels with the display density. */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
