/*
 * Reassembles one large data transfer sent as indexed chunks and reports the result through a
 * TransferListener. The expected order is setDevice, then startTransfer to build the Packet
 * prefix, then handleHeader with data[2] == 0 to reset the buffers, then storeChunk for each
 * chunk, and finally handleHeader with data[2] == 1. That last call either asks for the missing
 * chunks with a bitmap, or checks the CRC and acknowledges. Verified parts build up in
 * receivedData. Once the total length is reached, the Packet encoding is prefixed and the result
 * is dispatched according to the first header byte.
 */
package io.mega.megablelib;

import android.annotation.SuppressLint;
import android.util.Base64;

import io.mega.megablelib.model.MegaBleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for ble transfer
 */
class BleTransfer {

    private static final String TAG = "f";
    /**
     * Chunk bodies keyed by their one-byte index, with the index byte removed. Filled by
     * storeChunk and joined by verifyChunk.
     */
    private HashMap<Integer, byte[]> chunks;
    /**
     * One bit per chunk index. The 16 bytes give 128 indexes, and this array is copied unchanged
     * into the retransmit request.
     */
    private byte[] receivedBitmap;
    private int totalLength;
    /**
     * Verified part data accumulated across parts until totalLength is reached, then reset to
     * empty.
     */
    private byte[] receivedData = new byte[0];
    /**
     * Length of the current part without its trailing two CRC bytes.
     */
    private int subLength;
    private byte[] ackBuffer;
    private Packet packet;
    /**
     * The same four key bytes as packet.key, read little-endian. Bytes 10,11,12,13 = 01,00,00,00
     * give 1.
     */
    private int dataFlag;
    private int dataStopType;
    private int dataType;
    private MegaBleDevice device;
    private TransferListener listener;

    /**
     * Initializes the transfer, or counts missing chunks and then verifies
     * the received ones or requests the missing ones
     *
     * @param data received packet bytes
     */
    @SuppressLint({"DefaultLocale", "UseSparseArrays"})
    void handleHeader(int[] data) {
        // Byte 2 selects the phase: 0 starts a part and clears the chunk state, 1 asks for the
        // result after the chunks were sent.
        if (data[2] == 0) {
            // Big-endian 32-bit total length taken from bytes 3 to 6.
            int total = data[3] << 24 | data[4] << 16 | data[5] << 8 | data[6];
            totalLength = total;
            subLength = data[7] << 8 | data[8];

            // The key is captured only once per Packet, and only if startTransfer already created
            // one. A header before startTransfer leaves the key unset.
            if (packet != null && packet.key == null) {
                packet.key = new byte[]{(byte) data[10], (byte) data[11], (byte) data[12], (byte) data[13]};
                dataFlag = data[13] << 24 | data[12] << 16 | data[11] << 8 | data[10];
            }

            Logger2.info(TAG, String.format("Total length: %d, sub length: %d", total, subLength));
            // A fresh map and bitmap for each part, so chunks from an earlier part are never
            // counted again.
            chunks = new HashMap<Integer, byte[]>();
            receivedBitmap = new byte[16];
        } else if (data[2] == 1) {
            // Each chunk carries 19 data bytes, and the part also holds 2 CRC bytes. For subLength
            // 36, ceil(38 / 19) gives 2 chunks.
            int totalChunks = (int) Math.ceil((double) (subLength + 2) / 19);
            int missingChunks = totalChunks - chunks.size();

            // The 20-byte reply echoes the two command bytes. Byte 2 is the status and the
            // remaining bytes depend on the branch.
            ackBuffer = new byte[20];
            ackBuffer[0] = (byte) data[0];
            ackBuffer[1] = (byte) data[1];

            // Duplicates are never stored twice, so a count of zero means every index has arrived.
            if (missingChunks == 0)
                verifyChunk(data);
            else
                requestChunk(missingChunks);
        }
    }

    private void requestChunk(int missingChunks) {
        // Layout: status 0, missing count, then the 16 bitmap bytes, so the sender can resend only
        // the chunks whose bits are clear.
        ackBuffer[2] = 0;
        ackBuffer[3] = (byte) missingChunks;
        System.arraycopy(receivedBitmap, 0, ackBuffer, 4, receivedBitmap.length);

        listener.onSendPacket(ackBuffer);
    }

    /**
     * Method to verify crc and send a positive response,
     * or respond with an error when the crc does not match
     *
     * @param data received packet bytes
     */
    private void verifyChunk(int[] data) {
        // Chunks are joined in the order the ByteUtils helper returns the map values. The last two
        // bytes after subLength are the big-endian CRC-16 sent by the device.
        byte[] chunkBytes = ByteUtils.concatMapValues(chunks);
        byte[] realData = ByteUtils.copyBytes(chunkBytes, 0, subLength);
        byte[] crcBytes = ByteUtils.copyBytes(chunkBytes, subLength, 2);
        int blecrc = (crcBytes[0] & 0xFF) << 8 | crcBytes[1] & 0xFF;
        int mycrc = Crc16.crc16(realData);

        Logger2.info(TAG, String.format("blecrc: %d, mycrc: %d", blecrc, mycrc));
        // On a match the reply is sent with status 1 before the data is appended, so the sender
        // can move on to the next part.
        if( mycrc == blecrc ) {
            ackBuffer[2] = 1;

            listener.onSendPacket(ackBuffer);

            receivedData = ByteUtils.concatArrays(receivedData, realData);
            // Without a positive total length no progress is reported and nothing is dispatched.
            if (totalLength <= 0)
                return;

            // Progress is a percentage capped at 100. For 500 of 2000 bytes it is 25.
            int progress = receivedData.length * 100 / totalLength;
            if (progress > 100)
                progress = 100;

            listener.onProgress(progress);

            Logger2.info(TAG, "receiving data, progress " + progress);
            if (totalLength > 0 && totalLength == receivedData.length || progress == 100) {

                // The final record is the encoded Packet prefix followed by all the received data.
                // The buffer is cleared first so the next transfer starts empty.
                byte[] hrBytes = ByteUtils.concatArrays(packet.encode(), receivedData);
                receivedData = new byte[0];

                // The first header byte picks the handling. Each known value ends with a listener
                // call made 1200 ms later on a new Timer thread, not on the caller's thread.
                // Unknown values are dropped.
                if (data[0] == 0xEF) {
                    if (SdkConfig.debugEnabled) {
                        // Posted over HTTP only when debug mode is on in the SdkBuilder, and saved
                        // to a file only at debug log level.
                        notifyDataReady(hrBytes, dataStopType, dataType);
                    }
                    if (Logger2.isDebugLevel()) {
                        FileStorage.saveDataAsync(hrBytes, FileStorage.binFileName(), false);
                    }

                    listener.onDataReady(hrBytes, dataStopType, dataType, packet.payloadHex(), dataFlag);

                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            listener.onPartDone();
                        }
                    }, 1200);
                    return;

                } else if (data[0] == 0xF1) {
                    // Prefixes the record with the current Unix time in seconds as four
                    // little-endian bytes. That timestamped copy is sent back through onSendAck
                    // rather than onDataReady.
                    byte[] nowInSec = ByteUtils.intToBytesLe((int) (System.currentTimeMillis() / 1000));
                    byte[] timestampedBytes = ByteUtils.concatArrays(nowInSec, hrBytes);

                    if (Logger2.isDebugLevel())
                        FileStorage.saveDataAsync(timestampedBytes, FileStorage.dailyBinFileName(), false);
                    listener.onSendAck(timestampedBytes);

                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            listener.onSessionDone();
                        }
                    }, 1200);
                    return;

                } else if (data[0] == 0xFA) {
                    byte[] nowInSec = ByteUtils.intToBytesLe((int) (System.currentTimeMillis() / 1000));
                    byte[] timestampedBytes = ByteUtils.concatArrays(nowInSec, hrBytes);

                    if (Logger2.isDebugLevel())
                        FileStorage.saveDataAsync(timestampedBytes, FileStorage.gluFileName(), false);
                    Logger2.info(TAG, "gluBytes=" + receivedData);

                    // The listener gets hrBytes without the timestamp. Only the saved file carries
                    // it.
                    listener.onDataReady(hrBytes, dataStopType, dataType, packet.payloadHex(), dataFlag);

                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            listener.onFinished();
                        }
                    }, 1200);
                    return;
                } else if (data[0] == 0xFB) {
                    if (Logger2.isDebugLevel())
                        FileStorage.saveDataAsync(hrBytes, FileStorage.hrvFileName(), false);

                    listener.onDataReady(hrBytes, dataStopType, dataType, packet.payloadHex(), dataFlag);

                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            listener.onAborted();
                        }
                    }, 1200);
                    return;
                } else {
                    return;
                }
            }
        } else {
            Logger2.error(TAG, "crc wrong!");
            // Status 0 with count 0xFF signals a failed CRC. The received chunks stay in the map
            // because nothing here clears them.
            ackBuffer[2] = 0;
            ackBuffer[3] = (byte) 0xFF;
            listener.onSendPacket(ackBuffer);
        }
    }

    /**
     * Runs on the MegaHttp executor and sends the record as Base64 without line breaks, along with
     * both type values.
     */
    private void notifyDataReady(final byte[] data, final int stopType, final int type) {
        MegaHttp.getInstance().execute(new Runnable() {
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
                map.put("dataStopType", stopType);
                map.put("dataType", type);
                MegaHttp.postSdkData(map);
            }
        });
    }

    /**
     * Copy chunk from received packet to chunks collection by its index
     *
     * @param data received raw packet
     */
    void storeChunk(byte[] data) {
        // Chunks that arrive before the first header have no bitmap to mark, so they are
        // discarded.
        if (receivedBitmap == null) {
            Logger2.warnVerbose(TAG, "Big data receive warning: Notify comes ahead of indicate, app_report_pack_misspart has not been initiated");
            return;
        }

        if (data == null || data.length == 0)
            return;

        // The index is read unsigned, which gives 0 to 255. Indexes 128 and above fall outside the
        // 16-byte bitmap and are rejected.
        int index = ((int) data[0]) & 0xff;
        if (index / 8 >= receivedBitmap.length) {
            Logger2.warnVerbose(TAG, "Big data receive warning: chunk index " + index + " out of range");
            return;
        }
        // The first copy of an index is kept and resends of it are ignored. Index 10 sets bit 2 of
        // bitmap byte 1.
        if (!chunks.containsKey(index)) {
            chunks.put(index, Arrays.copyOfRange(data, 1, data.length));

            receivedBitmap[index / 8] |= (1 << (index % 8));
        }
    }

    /**
     * Store data stop type and data type and create raw packet
     *
     * @param packetBytes raw packet bytes
     */
    void startTransfer(int[] packetBytes) {
        // Byte 4 is the stop type and byte 6 the data type. Both are passed unchanged to
        // onDataReady.
        dataStopType = packetBytes[4];
        dataType = packetBytes[6];

        // The Packet is built only when a device is set, because its hardware and serial bytes are
        // part of the prefix.
        if (device != null) {
            packet = new Packet(new byte[]{
                    (byte) packetBytes[3], (byte) packetBytes[6], 1, 0},
                    (byte) dataStopType,
                    device.getRawHwSwBl(),
                    device.getRawSn(),
                    new byte[]{
                            (byte) packetBytes[7], (byte) packetBytes[8], (byte) packetBytes[9],
                            (byte) packetBytes[10], (byte) packetBytes[11], (byte) packetBytes[12],
                            (byte) packetBytes[13], (byte) packetBytes[14], (byte) packetBytes[15],
                            (byte) packetBytes[16], (byte) packetBytes[17], (byte) packetBytes[18]
                    }
            );
        }
    }

    BleTransfer(TransferListener listener) {
        this.listener = listener;
    }

    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    /**
     * Class for raw data transfer packet
     */
    static class Packet {
        byte[] header;
        byte command;
        byte[] hwSwBl;
        byte[] serialNumber;
        byte[] payload;
        byte[] key;

        Packet(byte[] header, byte command, byte[] hwSwBl, byte[] serialNumber, byte[] payload) {
            this.header = header;
            this.command = command;
            this.hwSwBl = hwSwBl;
            this.serialNumber = serialNumber;
            this.payload = payload;
        }

        /**
         * The body is the command byte, hwSwBl, the serial number, the 12 payload bytes and the
         * key, in that order.
         */
        byte[] encode() {
            byte[] body = ByteUtils.concatArrays(new byte[]{
                    command
            }, hwSwBl, serialNumber, payload, key);
            // A single length byte sits between the 4-byte header and the body, so body lengths
            // above 255 wrap.
            return ByteUtils.concatArrays(header, new byte[]{
                    (byte) body.length
            }, body);
        }

        /**
         * Two lowercase hex digits per payload byte, so 12 bytes give a 24-character string.
         */
        String payloadHex() {
            StringBuilder sb = new StringBuilder();
            for (byte b : payload)
                sb.append(String.format("%02x", b));
            return sb.toString();
        }
    }

    /**
     * Interface for exchanging events from transfer to this class
     */
    interface TransferListener {
        void onDataReady(byte[] data, int dataStopType, int dataType, String payload, int flag);

        void onAborted();

        void onSendPacket(byte[] bytes);

        void onProgress(int progress);

        void onSessionDone();

        void onPartDone();

        void onSendAck(byte[] bytes);

        void onFinished();
    }
}
