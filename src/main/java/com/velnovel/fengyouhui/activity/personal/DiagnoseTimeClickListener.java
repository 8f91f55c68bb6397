package com.velnovel.fengyouhui.activity.personal;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Captures the row's TextView and position at bind time. They stay valid until illnessList changes
 * and the adapter rebinds.
 */
class DiagnoseTimeClickListener implements View.OnClickListener
{
    final IllnessAdapter illnessAdapter;
    final TextView text;
    final int position;
    
    
    DiagnoseTimeClickListener(IllnessAdapter illnessAdapter, TextView text, int position)
    {
        this.illnessAdapter = illnessAdapter;
        this.text = text;
        this.position = position;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        illnessAdapter.activity.showDiagnoseTimeDialog(text, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
