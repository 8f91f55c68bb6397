// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
package com.inuker.bluetooth.newlibrary.connect.response;

public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
