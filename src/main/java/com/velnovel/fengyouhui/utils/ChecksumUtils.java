package com.velnovel.fengyouhui.utils;

/**
 * The check value of the blood-sugar device frames: CRC-16/MODBUS (polynomial 0xA001 reflected,
 * start 0xFFFF) over the bytes the hex text stands for, as four lowercase hex characters, high
 * byte first. For example "5aa5020100" gives "91fe", so the full frame is "5aa502010091fe".
 */
public class ChecksumUtils {

    public static String getChecksum(String hex) {
        int crc = 0xFFFF;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            crc ^= Integer.parseInt(hex.substring(i, i + 2), 16);
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return String.format("%04x", crc);
    }

    public static String compute(String hex) {
        return getChecksum(hex);
    }

    public static String computeChecksum(String hex) {
        return getChecksum(hex);
    }
}
