// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library no registry serves:
// told of the touch gestures on a chart.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartSingleTapped(MotionEvent me);

    void onChartLongPressed(MotionEvent me);
}
