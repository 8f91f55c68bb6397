package com.hpplay.link;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;

import java.util.List;

/**
 * Results of the picker's search: the list is shown, or the "nothing found" view.
 */
class DiscoveryCallback implements CastDeviceServiceCallback {
    final HpplayLinkActivity activity;

    DiscoveryCallback(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCastDeviceServiceAvailable(List<CastDeviceInfo> devices) {
        this.activity.showDeviceView(devices);
    }

    @Override
    public void onNoneCastDeviceService() {
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(-4);
        }
    }
}
