// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
// Bluetooth adapter state listener: e(true) when the adapter is on.
package com.inuker.bluetooth.newlibrary.j.h;

public abstract class b_2 {
    public abstract void e(boolean openOrClosed);
}
