// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose 1.x API no registry serves.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

/** Converts dp to pixels with the display density. */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
