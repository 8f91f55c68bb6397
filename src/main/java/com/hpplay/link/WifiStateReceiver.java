package com.hpplay.link;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.util.CastState;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Mirror broadcasts while no window callback is set. The Wi-Fi name is kept when a mirror
 * connects; if the mirror drops on another Wi-Fi, the picker searches again and pushes once the
 * same receiver shows up (wifiChanged, message 9).
 */
class WifiStateReceiver extends BroadcastReceiver {
    final HpplayLinkActivity activity;

    WifiStateReceiver(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if ("com.hpplaysdk.happycast.mirrorsconnected".equals(action)) {
            this.activity.lastSsid = CastState.getWifiName(context);
            this.activity.pendingMode = HpplayDeviceListFragment.STATE_CASTING;
        } else if ("com.hpplaysdk.happycast.disconnectdevice".equals(action)) {
            this.activity.pendingMode = HpplayDeviceListFragment.STATE_STOPPED;
            String ssid = CastState.getWifiName(context);
            if (this.activity.lastSsid != null && !this.activity.lastSsid.equals(ssid) && this.activity.device != null) {
                this.activity.wifiChanged = true;
                this.activity.showLoading();
            }
            this.activity.lastSsid = ssid;
        } else {
            return;
        }
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(-3);
        }
    }
}
