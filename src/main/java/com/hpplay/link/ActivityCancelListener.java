/*
 * Closes the HpplayCusreActivty it was built with when the view is clicked, calling finish first
 * and then passing the clicked view to the Sensors Data click tracker.
 */
package com.hpplay.link;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActivityCancelListener implements View.OnClickListener {
    final HpplayCusreActivty activity;

    ActivityCancelListener(HpplayCusreActivty hpplayCusreActivty) {
        this.activity = hpplayCusreActivty;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
