/*
 * Stop button for video casting. It shows the selected disconnect view and sets the global cast
 * mode to 2, where the mirror stop button sets 1. It clears the selection and puts the adapter in
 * state 2, then stops playback and disconnects before tracking the click.
 */
package com.hpplay.link;

import android.view.View;

import com.hpplay.util.DeviceManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VideoStopClickListener implements View.OnClickListener {
    final HpplayVideoFragment fragment;

    VideoStopClickListener(HpplayVideoFragment hpplayVideoFragment) {
        this.fragment = hpplayVideoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.fragment.disconnectView.setSelected(true);
        this.fragment.disconnectView.setVisibility(View.VISIBLE);
        DeviceManager.castMode = 2;
        this.fragment.selectedIndex = -1;
        if (this.fragment.deviceAdapter != null) {
            this.fragment.deviceAdapter.setState(2);
        }
        HpplayLinkControl.getInstance().stopPlay(null, 0);
        HpplayLinkControl.getInstance().castDisconnectDevice();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
