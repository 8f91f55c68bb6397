/*
 * Parses a 62-byte advertisement into a DeviceInfo, or returns null on any other length or a field
 * that runs past the end. It walks length-prefixed fields: it skips three, reads a MAC from the
 * last six bytes of the fourth, and reads a name from the fifth. It then reads a type byte from
 * the sixth. Only type 1 reaches buildInfo, which reads fixed offsets from that same field.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.parsed.DeviceInfo;

/**
 * 包解析类
 */
public class PacketParser {

    public static DeviceInfo parse(byte[] bytes) {
        if (bytes.length != 62)
            return null;

        int[] p = ByteUtils.bytesToUnsignedInts(bytes);

        // Each step does i += p[i] + 1, jumping over the length byte and the field. If p[0] is 2,
        // the next field starts at index 3.
        int i = 0;

        // skip three length-prefixed fields
        i += p[i] + 1;
        if (i >= p.length)
            return null;
        i += p[i] + 1;
        if (i >= p.length)
            return null;
        i += p[i] + 1;
        if (i >= p.length)
            return null;
        //mac, read backwards from the end of the field
        int macEnd = i + p[i];
        // macEnd is the field's last byte. The six bytes ending there are printed in reverse, the
        // last byte first.
        if (macEnd >= p.length || macEnd - 5 < 0)
            return null;
        String mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", p[macEnd], p[macEnd - 1], p[macEnd - 2], p[macEnd - 3], p[macEnd - 4], p[macEnd - 5]);

        //name
        i += p[i] + 1;
        if (i >= p.length || i + p[i] >= p.length)
            return null;
        StringBuilder sb = new StringBuilder();
        // The name takes p[i] - 1 characters starting two bytes into the field, skipping the
        // length byte and the byte after it. Each byte maps directly to a char.
        for (int j = 0; j < p[i] - 1; j++) {
            sb.append((char) p[i + j + 2]);
        }
        String name = sb.toString();

        //vat
        i += p[i] + 1;
        if (i + 2 >= p.length)
            return null;
        int vat = p[i + 2];
        switch (vat) {
            case 1:
                return buildInfo(p, i, name, mac, vat);
            default:
                return null;
        }

    }

    private static DeviceInfo buildInfo(int[] p, int i, String name, String mac, int vat) {
        // Offsets up to i + 24 are read, so at least 25 bytes must remain from the field start.
        if (i + 24 >= p.length)
            return null;
        int version = p[i + 3];
        int bl = p[i + 4];
        int hw = p[i + 5];
        String sn = DeviceInfoParser.formatSerialNumber(new int[]{p[i + 12], p[i + 13], p[i + 14], p[i + 15], p[i + 16], p[i + 17]});
        int mySn = p[i + 18];
        int red = p[i + 19];
        int infrared = p[i + 20];
        int batteryMax = p[i + 21];
        int batteryMin = p[i + 22];
        int batteryStep = p[i + 23];
        int msgVerify = p[i + 24];
        return new io.mega.megablelib.model.parsed.DeviceInfo(name, mac, vat, version, bl, hw, sn, mySn, red, infrared, batteryMax, batteryMin, batteryStep, msgVerify);
    }
}
