package io.mega.megablelib.model.parsed;

import java.util.Arrays;

/**
 * Stored-record notice of the ring (indication 248): the five bytes after the header, whose
 * meaning the firmware defines, and the record uid.
 */
public class DeviceInfoPacket {

    private final int[] values;
    private final int uid;

    public DeviceInfoPacket(int value3, int value4, int value5, int value6, int value7, int uid) {
        this.values = new int[]{value3, value4, value5, value6, value7};
        this.uid = uid;
    }

    public int[] getValues() {
        return values;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "DeviceInfoPacket{values=" + Arrays.toString(values) + ", uid=" + uid + '}';
    }
}
