// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
// Connection status listener: e(mac, status) with 16 connected, 32 disconnected.
package com.inuker.bluetooth.newlibrary.j.h;

public abstract class a {
    public abstract void e(String mac, int status);
}
