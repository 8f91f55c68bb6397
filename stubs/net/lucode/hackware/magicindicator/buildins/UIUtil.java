// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a ViewPager tab indicator no registry serves.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Converts dp to pixels with the context's display density. */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
