// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;

    public BleDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice a() {
        return device;
    }

    /** Address. */
    public String c() {
        return device == null ? null : device.getAddress();
    }

    /** Name. */
    public String d() {
        return device == null ? null : device.getName();
    }

    public int getRssi() {
        return rssi;
    }
}
