/*
 * Builds a 62-byte advertisement by hand and checks which fields the parser reads from it and
 * which inputs make it return null.
 */
package io.mega.megablelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.mega.megablelib.model.parsed.DeviceInfo;

import org.junit.Test;

public class PacketParserTest {

    /** Three 2-byte fields, the MAC field, the name field "Ring", then the info field. */
    private static byte[] advertisement(int vat) {
        // Fields are length-prefixed, each length byte counting the bytes after it. The three
        // 2-byte fields take indices 0-8, the 7-byte MAC field 9-16 with the address at 11-16, and
        // the name field 17-22.
        byte[] p = new byte[62];
        p[0] = 2;
        p[3] = 2;
        p[6] = 2;
        p[9] = 7;
        byte[] mac = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66};
        System.arraycopy(mac, 0, p, 11, 6);
        p[17] = 5;
        // 0x09 is the standard Bluetooth advertising type for a complete local name.
        p[18] = 0x09;
        System.arraycopy("Ring".getBytes(), 0, p, 19, 4);
        // The info field has length 30 and spans indices 24-53; the bytes after it stay zero.
        p[23] = 30;
        p[25] = (byte) vat;
        p[26] = 3;
        p[28] = 2;
        p[44] = 100;
        p[45] = 20;
        p[47] = 1;
        return p;
    }

    @Test
    public void readsNameReversedMacAndVersionsOfTheRing() {
        DeviceInfo info = PacketParser.parse(advertisement(1));
        assertEquals("Ring", info.getName());
        assertEquals("66:55:44:33:22:11", info.getMac());
        assertEquals(3, info.getVersion());
        assertEquals(2, info.getHw());
        assertEquals(100, info.getBatteryMax());
        assertEquals(20, info.getBatteryMin());
        assertEquals(1, info.getMsgVerify());
    }

    @Test
    public void otherKindsAndLengthsAreNotParsed() {
        // Only the byte at index 25 changes, from 1 to 2, and that alone makes the parse return
        // null; a 61-byte array, one byte short, is refused as well.
        assertNull(PacketParser.parse(advertisement(2)));
        assertNull(PacketParser.parse(new byte[61]));
    }
}
