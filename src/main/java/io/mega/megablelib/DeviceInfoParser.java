package io.mega.megablelib;

import android.content.Context;

import java.util.HashMap;

/**
 * Device information of the ring. The byte layouts of the device-information characteristic and
 * of the advertised DFU addresses belong to the ring's firmware and are not in this tree, so those
 * two parts are stand-ins that report nothing (an empty map; no addresses) rather than guessed
 * values; the callers handle both.
 */
public class DeviceInfoParser {

    private DeviceInfoParser() {
    }

    /** Keys the client reads: otherInfo, hwVer, fwVer, blVer, sn, isRunning (none known here). */
    static HashMap<String, String> parseDeviceInfo(int[] values) {
        return new HashMap<>();
    }

    /** The addresses the device advertises for its update mode (none known here). */
    public static String[] extractMacAddresses(byte[] advertise) {
        return new String[0];
    }

    /** The serial number bytes as upper-case hex. */
    static String formatSerialNumber(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int value : values) {
            sb.append(String.format("%02X", value & 0xFF));
        }
        return sb.toString();
    }

    static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
