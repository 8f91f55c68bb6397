/*
 * Passes the chart's view port, Y axis and transformer straight to MPAndroidChart's YAxisRenderer
 * and changes nothing, so the axis draws exactly as the library default does.
 */
package com.velnovel.fengyouhui.views.chart.dyncsugarblood;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Left axis renderer of the dynamic blood sugar charts.
 */
public class CustomYAxisRenderer extends YAxisRenderer {

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }
}
