/*
 * Forwards the button click to the picker's handler as message -6, which closes the popup on the
 * handler's thread, then records the click with the analytics helper.
 */
package com.hpplay.link;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The popup's confirm/cancel button closes it.
 */
class DialogButtonClickListener implements View.OnClickListener {
    final HpplayLinkActivity activity;

    DialogButtonClickListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(-6);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
