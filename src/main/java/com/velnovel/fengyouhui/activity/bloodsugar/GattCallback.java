/*
 * Handles the GATT events of one connection started by BluetoothService and feeds the device's
 * notifications into the packet classes. When services are found it marks the service as
 * connecting, takes the first writable characteristic of the service with the scan UUID, and
 * enables notifications on each notifying characteristic there. Each notification gets a
 * NotifyCallback that holds the write characteristic for replies.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.velnovel.fengyouhui.api2.BloodSugarApi;

class GattCallback extends BleGattCallback {
    final BluetoothService service;

    GattCallback(BluetoothService service) {
        this.service = service;
    }

    /**
     * A failed connect clears connecting so that PollThread may scan again.
     */
    public void a(BleException exception) {
        service.connecting = false;
    }

    public void b(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        try {
            // Waits 100 ms before reading the services.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        service.connecting = true;
        BluetoothGattService uartService;
        for (BluetoothGattService gattService : gatt.getServices()) {
            if ("6e400001-b5a3-f393-e0a9-e50e24dcca9e".equals(gattService.getUuid().toString())) {
                uartService = gattService;
                // Stays null if no characteristic allows writes; every reply path then skips its
                // write.
                BluetoothGattCharacteristic writeCharacteristic = null;
                for (BluetoothGattCharacteristic characteristic : uartService.getCharacteristics()) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                        writeCharacteristic = characteristic;
                        break;
                    }
                }
                for (BluetoothGattCharacteristic characteristic : uartService.getCharacteristics()) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                        BloodSugarApi api = new BloodSugarApi();
                        NotifyCallback cb = new NotifyCallback(this, writeCharacteristic, bleDevice);
                        api.enableCharacteristicNotify(null, bleDevice, characteristic, cb);
                    }
                }
                // Only the first service with the matching UUID is used.
                return;
            }
        }
    }

    /**
     * Calls BleManager's b() for the device when p() returns true, then clears connecting so the
     * next PollThread pass can reconnect.
     */
    public void c(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
        if (BleManager.h().p(device)) {
            BleManager.h().b(device);
        }
        service.connecting = false;
    }

    public void d() {
    }
}
