package com.hpplay.link;

import android.view.View;

import com.hpplay.auth.KeyVerifier;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * "Install" in the upgrade popup: the request is reported and the popup closes (installing on the
 * receiver is done on the receiver).
 */
class InstallDialogClickListener implements View.OnClickListener {
    final HpplayLinkActivity activity;

    InstallDialogClickListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        KeyVerifier.report("升级投屏服务", (Map) null);
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(-6);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
