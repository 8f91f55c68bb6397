// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library no registry serves:
// the area inside the chart's offsets where the data is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }
}
