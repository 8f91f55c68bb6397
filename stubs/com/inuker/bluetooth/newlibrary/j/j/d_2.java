// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
// Notify response: a(code) once the channel is opened, b(service, character, value) for each notification.
package com.inuker.bluetooth.newlibrary.j.j;

import java.util.UUID;

public interface d_2 {
    void a(int code);

    void b(UUID service, UUID character, byte[] value);
}
