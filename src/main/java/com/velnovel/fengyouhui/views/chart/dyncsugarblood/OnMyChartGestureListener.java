package com.velnovel.fengyouhui.views.chart.dyncsugarblood;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Gesture listener of the dynamic blood sugar charts: the gestures need no handling of their own,
 * the selection of a value goes through {@link OnMyChartValueSelectedListener}.
 */
public class OnMyChartGestureListener implements OnChartGestureListener {

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }
}
