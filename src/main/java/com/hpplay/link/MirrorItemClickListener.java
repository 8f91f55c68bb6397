/*
 * Handles taps on the mirror fragment's device list. It maps the tapped row to a device, marks it
 * selected and passes it to the fragment's static deviceListener with code 0; the video list uses
 * code 1. Every tap, the header row included, is also reported to Sensors Data.
 */
package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.util.CastLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MirrorItemClickListener implements AdapterView.OnItemClickListener {
    final HpplayMirrorFragment fragment;

    MirrorItemClickListener(HpplayMirrorFragment hpplayMirrorFragment) {
        this.fragment = hpplayMirrorFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HpplayMirrorFragment hpplayMirrorFragment;
        // position 0 is the list header
        if (position > 0) {
            try {
                hpplayMirrorFragment = this.fragment;
                // Row n maps to deviceList index n - 1; selectedIndex is stored even when the tap
                // is then ignored.
                hpplayMirrorFragment.selectedIndex = position - 1;
                // The tap is ignored only when mirroring is on and the tapped device has the same
                // IP as the device being cast. Any exception, such as from a null deviceListener,
                // is printed and swallowed.
                if (!HpplayLinkControl.getInstance().getMirrorState() || !((CastDeviceInfo) this.fragment.deviceList.get(this.fragment.selectedIndex)).getDeviceIp().equals(HpplayLinkControl.getInstance().getCastDeviceInfo().getDeviceIp())) {
                    this.fragment.disconnectView.setVisibility(View.GONE);
                    CastLog.debug("HpplayMirrorFragment", this.fragment.deviceList.size() + "---setOnItemClickListener---" + (HpplayMirrorFragment.deviceListener == null));
                    this.fragment.deviceAdapter.setSelectedIndex(this.fragment.selectedIndex);
                    HpplayMirrorFragment.deviceListener.onHpplayDevice((CastDeviceInfo) this.fragment.deviceList.get(position - 1), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
