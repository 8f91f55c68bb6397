// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
// Connect response: a(code, profile), code 0 on success.
package com.inuker.bluetooth.newlibrary.j.j;

import com.inuker.bluetooth.newlibrary.model.BleGattProfile;

public interface a {
    void a(int code, BleGattProfile profile);
}
