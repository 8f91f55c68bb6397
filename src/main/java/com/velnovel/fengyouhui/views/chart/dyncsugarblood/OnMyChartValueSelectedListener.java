package com.velnovel.fengyouhui.views.chart.dyncsugarblood;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Value-selected listener of the dynamic blood sugar charts: the screen handles a selected value;
 * a tap that selects nothing leaves the shown value as it is.
 */
public abstract class OnMyChartValueSelectedListener implements OnChartValueSelectedListener {

    @Override
    public void onNothingSelected() {
    }
}
