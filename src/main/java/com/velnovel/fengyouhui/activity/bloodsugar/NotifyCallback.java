/*
 * Receives each notification packet from one connected device and passes it to a PacketHandler on
 * the main thread, together with the device and the write characteristic that replies need.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.bluetooth.BluetoothGattCharacteristic;

import com.clj.fastble.data.BleDevice;
import com.velnovel.fengyouhui.api2.BloodSugarApi;

class NotifyCallback implements BloodSugarApi.NotifyCallback {
    final BluetoothGattCharacteristic writeCharacteristic;
    final BleDevice device;
    final GattCallback gattCallback;

    NotifyCallback(GattCallback gattCallback, BluetoothGattCharacteristic writeCharacteristic, BleDevice device) {
        this.gattCallback = gattCallback;
        this.writeCharacteristic = writeCharacteristic;
        this.device = device;
    }

    /**
     * Each packet gets its own handler, because the dialog, the database work and the reply writes
     * all run on the main thread.
     */
    public void onValue(String packet) {
        PacketHandler handler = new PacketHandler(this, packet);
        gattCallback.service.runOnMainThread(handler);
    }

    /**
     * Result of enabling notifications; neither outcome is acted on.
     */
    public void success() {
    }

    public void fail() {
    }
}
