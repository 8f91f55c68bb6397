/*
 * Static UUID constants for the services, characteristics and descriptor the library addresses,
 * plus lookup tables keyed by integer model codes. The maps are plain HashMaps behind final
 * references, so code in the package can still change their entries.
 */
package io.mega.megablelib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MegaBleConfig {
    // service and characteristic uuid
    static final UUID fab1Uuid = UUID.fromString("0000FAB1-0000-1000-8000-00805f9b34fb");
    static final UUID fab2Uuid = UUID.fromString("0000FAB2-0000-1000-8000-00805f9b34fb");
    static final UUID fab3Uuid = UUID.fromString("0000FAB3-0000-1000-8000-00805f9b34fb");
    static final UUID fab4Uuid = UUID.fromString("0000FAB4-0000-1000-8000-00805f9b34fb");
    static final UUID fab5Uuid = UUID.fromString("0000FAB5-0000-1000-8000-00805f9b34fb");
    static final UUID fab6Uuid = UUID.fromString("0000FAB6-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor (0x2902), which a
     * client writes to switch notifications or indications on for a characteristic.
     */
    static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    /**
     * Like the fab set, these sit on the Bluetooth base UUID and differ only in the 16-bit value
     * of the first group.
     */
    static final UUID faf1Uuid = UUID.fromString("0000FAF1-0000-1000-8000-00805f9b34fb");
    static final UUID faf2Uuid = UUID.fromString("0000FAF2-0000-1000-8000-00805f9b34fb");
    static final UUID faf3Uuid = UUID.fromString("0000FAF3-0000-1000-8000-00805f9b34fb");
    /**
     * A 128-bit vendor base shared by these four entries, which differ only in the first group.
     */
    static final UUID uuid1530 = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    static final UUID uuid1531 = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    static final UUID uuid1532 = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    static final UUID uuid1534 = UUID.fromString("00001534-1212-efde-1523-785feabcd123");

    /**
     * Another vendor base with the same pattern, as is the 4999 set below.
     */
    static final UUID f86afee0Uuid = UUID.fromString("F86AFEE0-8B6A-11E9-B0EB-80A589E0081A");
    static final UUID f86afee1Uuid = UUID.fromString("F86AFEE1-8B6A-11E9-B0EB-80A589E0081A");
    static final UUID f86afee2Uuid = UUID.fromString("F86AFEE2-8B6A-11E9-B0EB-80A589E0081A");
    static final UUID f86afee3Uuid = UUID.fromString("F86AFEE3-8B6A-11E9-B0EB-80A589E0081A");

    static final UUID uuid4999Fef0 = UUID.fromString("4999FEF0-8CFD-11E9-AF28-80A589E0081A");
    static final UUID uuid4999Fef1 = UUID.fromString("4999FEF1-8CFD-11E9-AF28-80A589E0081A");
    static final UUID uuid4999Fef2 = UUID.fromString("4999FEF2-8CFD-11E9-AF28-80A589E0081A");

    static final UUID fe59Uuid = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    static final UUID ec90Uuid = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");

    /**
     * Codes 0 to 4 and 7 map to names. Codes 5 and 6 have no entry, so get returns null for them.
     */
    static final Map<Integer, String> modelNamesByCode = new HashMap<Integer, String>() {
        {
            put(0, "P11A");
            put(1, "P11B");
            put(2, "P11C");
            put(3, "P11D");
            put(7, "P11T");
            put(4, "E11D");
        }
    };
    /**
     * Code 5 maps to three names, each of which is a key in characteristicPinsByName, for example
     * 5 to "C11E" to {2, 3}.
     */
    static final Map<Integer, String[]> modelCharacteristicsByCode = new HashMap<Integer, String[]>() {{
        put(5, new String[] {"C11E", "P11E", "P11F"});
    }};
    static final Map<String, int[]> characteristicPinsByName = new HashMap<String, int[]>() {{
        put("C11E", new int[] {2, 3});
        put("P11E", new int[] {1, 2});
        put("P11F", new int[] {1, 2});
    }};
}
