/*
 * Passes the chart's view port, X axis and transformer straight to MPAndroidChart's XAxisRenderer
 * and changes nothing, so the axis draws exactly as the library default does.
 */
package com.velnovel.fengyouhui.views.chart.dyncsugarblood;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis renderer of the dynamic blood sugar charts.
 */
public class CustomXAxisRenderer extends XAxisRenderer {

    public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
}
