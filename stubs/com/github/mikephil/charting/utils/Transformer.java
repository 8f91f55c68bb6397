// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library no registry serves:
// maps values to pixels inside the view port for one axis range pair.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0 ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0 ? 1f : deltaY;
    }

    /**
     * Maps linearly over the content area with no zoom or pan, unlike the library, which also
     * applies the view port's touch matrix.
     */
    public float pixelForX(float x) {
        return viewPortHandler.contentLeft() + (x - xMin) / xRange * (viewPortHandler.contentRight() - viewPortHandler.contentLeft());
    }

    public float pixelForY(float y) {
        return viewPortHandler.contentBottom() - (y - yMin) / yRange * (viewPortHandler.contentBottom() - viewPortHandler.contentTop());
    }

    public float valueForX(float px) {
        float width = viewPortHandler.contentRight() - viewPortHandler.contentLeft();
        return width <= 0 ? xMin : xMin + (px - viewPortHandler.contentLeft()) / width * xRange;
    }
}
