package io.mega.megablelib;

/**
 * Stand-in for the ring vendor's CRC of the data transfer. The ring's firmware defines the
 * variant, which is not in this tree; this is the CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) of the BLE chip maker's
 * SDK, so a frame from a ring using another variant is answered with the "crc wrong" response.
 */
class Crc16 {

    private Crc16() {
    }

    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
