/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller tuned for speed and alignment, then
 * hands it to the layout manager to run.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose smoothScrollToPosition glides slowly (MILLISECONDS_PER_INCH
 * per inch) and stops with the target item at the top.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel, 100 divided by the screen's dpi; at 480 dpi each
                // pixel takes about 0.21 ms, so 1000 px take about 208 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target's top edge with the top of the list, whichever direction the
                // scroll comes from.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
