// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
package com.inuker.bluetooth.newlibrary.model;

import java.util.List;
import java.util.UUID;

public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = characters;
    }

    public List<BleGattCharacter> a() {
        return characters;
    }

    public UUID b() {
        return uuid;
    }
}
