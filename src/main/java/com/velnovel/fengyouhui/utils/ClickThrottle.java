package com.velnovel.fengyouhui.utils;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.webinterface.ViewClickListener;

/**
 * Function :防止用户多次重复快速点击
 **/


public class ClickThrottle {

    /**
     * lastClickTime is static and shared by every throttled view, so a click on one view blocks
     * all of them; each view waits out the interval given in its own setThrottledClick call.
     */
    private static long lastClickTime;
    public static int defaultInterval = 1000;

    private static long clickInterval;

    public static void setThrottledClick(long interval, final View view,
                                         final ViewClickListener viewClickListener) {
        // A negative interval falls back to defaultInterval (1000 ms). With 0, only clicks in the
        // same millisecond are dropped.
        if (interval < 0L)
            clickInterval = defaultInterval;
        else
            clickInterval = interval;
        final long viewInterval = clickInterval;

        if (view == null)
            return;
        view.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The check is strictly greater: with 1000 ms, a click exactly 1000 ms after the
                // last accepted one is ignored.
                if (System.currentTimeMillis() - lastClickTime > viewInterval) {
                    lastClickTime = System.currentTimeMillis();
                    if (viewClickListener != null)
                        viewClickListener.onViewClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
