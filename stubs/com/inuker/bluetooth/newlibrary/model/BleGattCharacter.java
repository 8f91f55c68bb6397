// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
package com.inuker.bluetooth.newlibrary.model;

import java.util.UUID;

public class BleGattCharacter {
    private final UUID uuid;
    private final int property;

    public BleGattCharacter(UUID uuid, int property) {
        this.uuid = uuid;
        this.property = property;
    }

    /** Property bits (android.bluetooth.BluetoothGattCharacteristic.PROPERTY_*). */
    public int b() {
        return property;
    }

    public UUID c() {
        return uuid;
    }
}
