package com.hpplay.device;

import android.content.Context;

import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.util.CastState;
import com.hpplay.util.DeviceManager;

/**
 * Stand-in for the search for receivers on the local network (the receivers are devices; their
 * network announcement is not part of this build): a search reports the receivers DeviceManager
 * holds, through the callback or, without one, as a broadcast.
 */
public class DeviceDiscovery {
    private final Context context;
    private final CastDeviceServiceCallback callback;

    public DeviceDiscovery(Context context, CastDeviceServiceCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void startDiscovery() {
        DeviceManager.serviceRunning = true;
        DeviceManager.isBrowsing = true;
        boolean found = DeviceManager.getInstance().getDeviceList().size() > 0;
        if (callback == null) {
            CastState.sendBroadcast(found ? "com.hpplaysdk.happycast.UPDATE_DEVICE" : "com.hpplaysdk.happycast.notedevice");
        } else if (found) {
            callback.onCastDeviceServiceAvailable(DeviceManager.getInstance().getDevices());
        } else {
            callback.onNoneCastDeviceService();
        }
    }

    public void stopDiscovery() {
        DeviceManager.isBrowsing = false;
        DeviceManager.serviceRunning = false;
    }
}
