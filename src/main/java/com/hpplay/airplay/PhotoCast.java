package com.hpplay.airplay;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.util.CastLog;

/**
 * Stand-in for the photo show on the receiver (the receiver is a device; its photo channel is not
 * part of this build): showing answers false.
 */
public class PhotoCast {
    private final CastDeviceInfo device;

    public PhotoCast(CastDeviceInfo device) {
        this.device = device;
    }

    public boolean show(String url) {
        CastLog.info("PhotoCast", "photo " + url + " not sent to " + (device == null ? null : device.getDeviceIp()));
        return false;
    }

    public void stop() {
    }
}
