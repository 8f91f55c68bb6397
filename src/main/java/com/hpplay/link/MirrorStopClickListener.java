/*
 * Stop button for mirroring. It shows the selected disconnect view, clears the list selection,
 * sets the global cast mode to 1 and puts the adapter in state 2. It then stops playback and
 * disconnects the device before tracking the click.
 */
package com.hpplay.link;

import android.view.View;

import com.hpplay.util.DeviceManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MirrorStopClickListener implements View.OnClickListener {
    final HpplayMirrorFragment fragment;

    MirrorStopClickListener(HpplayMirrorFragment hpplayMirrorFragment) {
        this.fragment = hpplayMirrorFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.fragment.disconnectView.setSelected(true);
        this.fragment.disconnectView.setVisibility(View.VISIBLE);
        // -1 means no row is selected, since the item listener only stores position - 1 for
        // positions above 0.
        this.fragment.selectedIndex = -1;
        DeviceManager.castMode = 1;
        if (this.fragment.deviceAdapter != null) {
            this.fragment.deviceAdapter.setState(2);
        }
        HpplayLinkControl.getInstance().stopPlay(null, 0);
        HpplayLinkControl.getInstance().castDisconnectDevice();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
