/*
 * Assembles fixed 20-byte command arrays. Each builder calls newCommand for the opcode and shared
 * header, then writes its arguments at fixed offsets, mostly from byte 3 on. Multi-byte numbers go
 * in big-endian order. The builders keep no state besides the static header byte.
 */
package io.mega.megablelib;

/**
 * Builds the 20-byte command packets that are sent to a device.
 */
class CommandBuilder {
    private static byte header;

    /**
     * Byte 0 is the opcode, byte 1 starts at zero and byte 2 copies the static header. Java
     * zero-fills the array, so any payload byte a builder leaves alone stays 0.
     */
    private static byte[] newCommand(byte opCode) {
        byte[] command = new byte[20];
        command[0] = opCode;
        command[1] = (byte) 0x00;
        command[2] = header;

        return command;
    }

    /**
     * Bytes 3..14 take the first 12 bytes of the hex-decoded serial, and bytes 15..19 take the
     * first 5 bytes of the derived cipher key. A decoded serial under 12 bytes or a key under 5
     * bytes makes arraycopy throw IndexOutOfBoundsException.
     */
    static byte[] buildIdentify(String serial, String securityKey) {
        byte[] command = newCommand((byte) (0xFF & 0xB0));
        byte[] serialInBytes = ByteUtils.hexToBytes(serial);
        System.arraycopy(serialInBytes, 0, command, 3, 12);

        byte[] cipherKey = AesHelper.deriveCipherKey(securityKey);
        System.arraycopy(cipherKey, 0, command, 15, 5);

        return command;
    }

    /**
     * Byte 3 is 0x53 when setId is true, else 0. Bytes 4..7 hold id big-endian, so id 0x01020304
     * gives 01 02 03 04. Negative ids work too, because the byte cast keeps only the low 8 bits of
     * each shifted value.
     */
    static byte[] buildSessionStart(boolean setId, int id) {
        byte[] command = newCommand((byte) (0xFF & 0xD6));
        command[3] = (byte) (setId? 0x53: 0x00);
        command[4] = (byte) ((id & 0xFF000000) >> 24);
        command[5] = (byte) ((id & 0x00FF0000) >> 16);
        command[6] = (byte) ((id & 0x0000FF00) >> 8);
        command[7] = (byte) ((id & 0x000000FF));

        return command;
    }

    /**
     * Same layout as buildSessionStart with a different opcode.
     */
    static byte[] buildSessionStop(boolean setId, int id) {
        byte[] command = newCommand((byte) (0xFF & 0xD7));
        command[3] = (byte) (setId? 0x53: 0x00);
        command[4] = (byte) ((id & 0xFF000000) >> 24);
        command[5] = (byte) ((id & 0x00FF0000) >> 16);
        command[6] = (byte) ((id & 0x0000FF00) >> 8);
        command[7] = (byte) ((id & 0x000000FF));

        return command;
    }

    static byte[] buildSessionSync(boolean setId, int id) {
        byte[] command = newCommand((byte) (0xFF & 0xD0));
        // Unlike start and stop, byte 1 repeats the opcode value.
        command[1] = (byte) (0xFF & 0xD0);
        command[3] = (byte) (setId? 0x53: 0x00);
        command[4] = (byte) ((id & 0xFF000000) >> 24);
        command[5] = (byte) ((id & 0x00FF0000) >> 16);
        command[6] = (byte) ((id & 0x0000FF00) >> 8);
        command[7] = (byte) ((id & 0x000000FF));

        return command;
    }

    static byte[] buildQueryInfo() {
        return newCommand((byte) (0xFF & 0xD2));
    }

    static byte[] buildQueryStatus() {
        return newCommand((byte) (0xFF & 0xF6));
    }

    static byte[] buildEnable() {
        byte[] command = newCommand((byte) (0xFF & 0xD3));
        command[3] = (byte) 0x01;

        return command;
    }

    /**
     * A true argument leaves bytes 1 and 3 at 0; false sets both to 1.
     */
    static byte[] buildSetEnabled(boolean disabled) {
        byte[] command = newCommand((byte) (0xFF & 0xED));
        command[1] = (byte) (disabled? 0: 0x01);
        command[3] = (byte) (disabled? 0: 0x01);

        return command;
    }

    /**
     * Takes whole seconds since the Unix epoch. Only the low 32 bits fit in bytes 3..6, so
     * 305419896 (0x12345678) becomes 12 34 56 78.
     */
    static byte[] buildSetTime() {
        long currentTime = System.currentTimeMillis() / 1000L;
        byte[] command = newCommand((byte) (0xFF & 0xE0));
        command[3] = (byte) ((currentTime & 0xFF000000L) >> 24);
        command[4] = (byte) ((currentTime & 0x00FF0000L) >> 16);
        command[5] = (byte) ((currentTime & 0x0000FF00L) >> 8);
        command[6] = (byte) (currentTime & 0x000000FFL);

        return command;
    }

    /**
     * The four config reads share one opcode and differ only in the selector written to byte 3.
     */
    static byte[] buildReadConfigA() {
        byte[] command = newCommand((byte) (0xFF & 0xEB));
        command[3] = (byte) 0xF1;

        return command;
    }

    static byte[] buildReadConfigB() {
        byte[] command = newCommand((byte) (0xFF & 0xEB));
        command[3] = (byte) 0xFA;

        return command;
    }

    static byte[] buildReadConfigC() {
        byte[] command = newCommand((byte) (0xFF & 0xEB));
        command[3] = (byte) 0xFB;

        return command;
    }

    static byte[] buildReadConfigD() {
        byte[] command = newCommand((byte) (0xFF & 0xEB));
        command[3] = (byte) 0xEF;

        return command;
    }

    /**
     * Copies the five caller bytes unchanged into bytes 3..7.
     */
    static byte[] buildRaw(byte byte0, byte byte1, byte byte2, byte byte3, byte byte4) {
        byte[] command = newCommand((byte) (0xFF & 0xE3));
        command[3] = byte0;
        command[4] = byte1;
        command[5] = byte2;
        command[6] = byte3;
        command[7] = byte4;

        return command;
    }
}
