// Stand-in for FastBle (com.clj.fastble), a BLE library no registry serves: a plain stand-in with no radio.
// No device is ever found or reached: a scan finishes empty, a connect fails, notify and write fail.
package com.clj.fastble;

import com.clj.fastble.c.d_2;
import com.clj.fastble.c.h_2;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;

public class BleManager {
    private static final BleManager instance = new BleManager();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().b();

    public static BleManager h() {
        return instance;
    }

    public static BleManager getInstance() {
        return instance;
    }

    /** Sets the scan rule. */
    public void n(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Scan. */
    public void r(BleScanCallback callback) {
        callback.c(true);
        callback.b(new ArrayList<BleDevice>());
    }

    /** Connect. */
    public void a(BleDevice device, BleGattCallback callback) {
        callback.d();
        callback.a(new BleException(BleException.ERROR_CODE_OTHER, "no Bluetooth device"));
    }

    /** Disconnect. */
    public void b(BleDevice device) {
    }

    /** Turns the adapter on. */
    public void c() {
    }

    /** Whether the device is connected. */
    public boolean p(BleDevice device) {
        return false;
    }

    /** Notify on a characteristic. */
    public void q(BleDevice device, String serviceUuid, String characteristicUuid, d_2 callback) {
        callback.d(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, h_2 callback) {
        callback.c(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
    }
}
