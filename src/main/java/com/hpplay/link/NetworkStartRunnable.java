package com.hpplay.link;

import android.os.Build;

import com.hpplay.util.CastState;

/**
 * Reads the sender identity the mirror requests carry (device id from the Wi-Fi MAC, name from
 * the model); runs on its own thread because it reads the network interfaces.
 */
class NetworkStartRunnable implements Runnable {
    final HpplayLinkControl control;

    NetworkStartRunnable(HpplayLinkControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        CastState.init();
        CastState.deviceId = "0x" + CastState.getMacAddress().replace(":", "");
        CastState.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
    }
}
