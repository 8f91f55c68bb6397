/*
 * Converts dp to px by screen density, adding 0.5 before the cast to round.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.util;

import android.content.Context;

public class UIUtil {

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
