/*
 * Handles taps on the video fragment's device list. A device row is marked selected, the
 * disconnect view is hidden and the device goes to the fragment's static deviceListener with code
 * 1. Unlike the mirror list, every device tap is forwarded, even one for the device already being
 * cast; the header row at position 0 is only tracked.
 */
package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.util.CastLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final HpplayVideoFragment fragment;

    VideoItemClickListener(HpplayVideoFragment hpplayVideoFragment) {
        this.fragment = hpplayVideoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position 0 is the list header
            if (position > 0) {
                // Row n maps to deviceList index n - 1. A null deviceListener throws after the
                // selection has already changed; the exception is printed and the click is still
                // tracked.
                this.fragment.selectedIndex = position - 1;
                this.fragment.disconnectView.setVisibility(View.GONE);
                CastLog.debug("HpplayVideoFragment", this.fragment.deviceList.size() + "---setOnItemClickListener---" + (HpplayVideoFragment.deviceListener == null));
                this.fragment.deviceAdapter.setSelectedIndex(this.fragment.selectedIndex);
                HpplayVideoFragment.deviceListener.onHpplayDevice((CastDeviceInfo) this.fragment.deviceList.get(position - 1), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
