package com.hpplay.link;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;

/**
 * A receiver picked in a list. From the video list (type 1) the address is pushed to it; from the
 * mirror list (type 0) it is connected and mirrored, unless its cast service is older than
 * MIRROR_VERSION: then the upgrade popup shows.
 */
class ListDeviceCallback implements HpplayListDeviceCallBack {
    static final int MIRROR_VERSION = 50;
    final HpplayLinkActivity activity;

    ListDeviceCallback(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHpplayDevice(CastDeviceInfo info, int type) {
        this.activity.device = info;
        if (type == 1) {
            this.activity.setPushResource();
            return;
        }
        if (info.getVersion() < MIRROR_VERSION) {
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(-5);
            }
            return;
        }
        HpplayLinkControl.getInstance().castConnectDevice(info, this.activity.connectStateCallback);
        HpplayLinkControl.getInstance().castStartMirror(this.activity, this.activity.mirrorStateCallback);
    }
}
