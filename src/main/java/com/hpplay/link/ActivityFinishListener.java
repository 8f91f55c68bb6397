/*
 * Finishes the HpplayCusreActivty it holds on any click of its view, then reports the click to
 * Sensors Data so the tracking call still runs after finish is requested.
 */
package com.hpplay.link;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActivityFinishListener implements View.OnClickListener {
    final HpplayCusreActivty activity;

    ActivityFinishListener(HpplayCusreActivty hpplayCusreActivty) {
        this.activity = hpplayCusreActivty;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
