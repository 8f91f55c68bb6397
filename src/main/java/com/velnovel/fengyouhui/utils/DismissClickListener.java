/*
 * Click handler for LinkDialog's button: it reads the dialog's cancelable flag and listener,
 * closes the dialog only when the flag is set, then calls the listener if present and records the
 * click.
 */
package com.velnovel.fengyouhui.utils;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DismissClickListener implements View.OnClickListener {
    final LinkDialog dialog;

    DismissClickListener(LinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.dismiss();
        }
        if (dialog.buttonListener != null) {
            dialog.buttonListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
