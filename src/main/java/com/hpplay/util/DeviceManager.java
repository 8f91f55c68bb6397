package com.hpplay.util;

import com.hpplay.bean.CastDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The receivers found on the network and the discovery state.
 */
public class DeviceManager {
    /** Row picked in the picker, -1 for none. */
    public static int selectedIndex = -1;
    public static boolean isBrowsing = false;
    public static boolean serviceRunning = false;
    /** 1 after a mirror was stopped from the picker, 2 after a video push was. */
    public static int castMode = 0;

    private static DeviceManager instance;
    private final List<CastDeviceInfo> deviceList = new ArrayList<>();

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** The live list. */
    public List<CastDeviceInfo> getDeviceList() {
        return deviceList;
    }

    /** A copy of the list. */
    public synchronized List<CastDeviceInfo> getDevices() {
        return new ArrayList<>(deviceList);
    }

    public synchronized void clear() {
        deviceList.clear();
    }
}
