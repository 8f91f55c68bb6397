/*
 * Reports a receiver search: the devices found, or that none were.
 */
package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

import java.util.List;

public interface CastDeviceServiceCallback {
    void onCastDeviceServiceAvailable(List<CastDeviceInfo> devices);

    void onNoneCastDeviceService();
}
