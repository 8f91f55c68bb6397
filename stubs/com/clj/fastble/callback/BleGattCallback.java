// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
package com.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback {
    /** Connect starts. */
    public abstract void d();

    /** Connect failed. */
    public abstract void a(BleException exception);

    /** Connected, services discovered. */
    public abstract void b(BleDevice device, BluetoothGatt gatt, int status);

    /** Disconnected. */
    public abstract void c(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
