/*
 * Drives a device session after connection. It reacts to indications, notifications and one read
 * result, turns their bytes into model objects, reports them through BleCallback and queues
 * follow-up commands through CommandQueue. A step counter walks a fixed startup sequence:
 * heartbeat/RSSI scheduler, device info read, time sync, onAborted, then onReady. The counter is
 * advanced by the device-info read and by certain indication acknowledgements. When the device
 * grants a data transfer, a BleTransfer is created, and later transfer-header indications and
 * notifications with unrecognized first bytes are handed to it. Its completion events queue
 * further sync commands.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGattCharacteristic;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.parsed.DeviceInfoPacket;
import io.mega.megablelib.model.parsed.DeviceSettings;
import io.mega.megablelib.model.parsed.HeartBeat;
import io.mega.megablelib.model.parsed.LiveSpoData;
import io.mega.megablelib.model.parsed.SpoMonitor;
import io.mega.megablelib.model.parsed.SportData;

import java.util.HashMap;

// 作用：蓝牙业务会话控制器，用于处理连接后的业务流程、命令响应、数据解析等操作
class GattSession
{
    private static final String TAG = "j";
    private BleCallback callback;
    private CommandQueue commandQueue;
    /**
     * Created in step 1 and cleared by stop.
     */
    private PollScheduler scheduler;
    /**
     * Current transfer. It is replaced on every grant and set to null after a refusal or an
     * unknown reply; while it is null, transfer packets are dropped.
     */
    private BleTransfer transfer;
    private MegaBleDevice device;

    /**
     * Startup position: 0 before any advance, incremented by each advanceStep; values above 5
     * trigger nothing.
     */
    private int step = 0;

    GattSession(CommandQueue cmdQueue, BleCallback cb, MegaBleDevice dev)
    {
        this.commandQueue = cmdQueue;
        this.callback = cb;
        this.device = dev;
    }

    // 分发 Notify 数据（cb 仅用于判空，回调走成员 callback）
    private void parseNotify(BleCallback cb, byte[] data)
    {
        // At least three bytes are needed because byte 2 selects the record type.
        if (cb == null || data == null || data.length < 3) return;
        // Unsigned ints keep the shifted combinations below free of sign extension.
        int[] intArray = ByteUtils.bytesToUnsignedInts(data);
        switch (intArray[2])
        {
            case 0x01:
                // Needs indexes 3 to 9; shorter packets are skipped without any callback.
                if (intArray.length < 10) break;
                // The last field is big-endian over bytes 6 to 9; for example 00 01 02 03 gives
                // 0x00010203 = 66051.
                callback.onConfig(new SpoMonitor(
                        intArray[3],
                        intArray[4],
                        intArray[5],
                        (intArray[6] << 24) |
                                (intArray[7] << 16) |
                                (intArray[8] << 8) |
                                intArray[9]
                ));
                break;

            case 0x02:
                if (intArray.length < 9) break;
                callback.onDeviceStatus(new SportData(
                        intArray[3],
                        intArray[4],
                        (intArray[5] << 24) |
                                (intArray[6] << 16) |
                                (intArray[7] << 8) |
                                intArray[8]
                ));
                break;

            case 0x04:
            case 0x06:
                // Only the three leading fields are guaranteed by this check; indexes 14 to 19 are
                // read without a length check.
                if (intArray.length < 6) break;
                try
                {
                    // Each trailing field is a big-endian 16-bit value; for example bytes 14 and
                    // 15 of 01 2C give 300. A packet shorter than 20 bytes throws
                    // ArrayIndexOutOfBoundsException, which the catch below answers with the
                    // three-field form.
                    callback.onInfo(new LiveSpoData(
                            intArray[3],
                            intArray[4],
                            intArray[5],
                            ((intArray[14] << 8) | intArray[15]) & 0xFFFF,
                            ((intArray[16] << 8) | intArray[17]) & 0xFFFF,
                            ((intArray[18] << 8) | intArray[19]) & 0xFFFF
                    ));
                } catch (Exception e)
                {
                    // 数据包较短时只取前三项
                    callback.onInfo(new LiveSpoData(
                            intArray[3],
                            intArray[4],
                            intArray[5]
                    ));
                }
                break;
        }
    }

    // 切换业务流程
    private void advanceStep()
    {
        // The increment comes first, so the first call runs case 1.
        step++;
        switch (step)
        {
            // onPoll queues a heartbeat and onSync an RSSI read; when they fire is decided by
            // PollScheduler.
            case 1:
                // 定时任务：心跳与 RSSI
                scheduler = new PollScheduler(new PollScheduler.PollListener()
                {
                    @Override
                    public void onPoll()
                    {
                        // 心跳回调
                        commandQueue.sendHeartBeat();
                    }

                    @Override
                    public void onSync()
                    {
                        // 读取 RSSI
                        commandQueue.requestRssi();
                    }
                });
                // Recurses straight into step 2, so one outside call both creates the scheduler
                // and queues the device-info read.
                advanceStep();
                break;
            // The read result comes back through decodeData, which advances to step 3.
            case 2:
                // 获取设备信息
                commandQueue.requestDeviceInfo();
                break;
            // The time acknowledgement, indication 224, advances to step 4.
            case 3:
                // 获取设备信息后：同步手机本地时间
                commandQueue.sendSetTime();
                break;
            // After onAborted, one more advance from indication 227, or 176 with status 0 or 1, is
            // needed to reach onReady at step 5.
            case 4:
                callback.onAborted();
                break;
            case 5:
                // 就绪：发送就绪回调
                callback.onReady();
                break;
            default:
                break;
        }
    }

    // 停止会话：主要是停止心跳定时器
    void stop()
    {
        // Once the scheduler is cleared, repeated calls do nothing.
        if (scheduler != null)
        {
            scheduler.stop();
            scheduler = null;
        }
    }

    // 处理 Indicate 通知
    void handleIndication(BluetoothGattCharacteristic characteristic)
    {
        byte[] recvData = characteristic.getValue();
        // Packets under three bytes have no sub-code and are ignored.
        if (recvData == null || recvData.length < 3) return;
        Logger2.info(TAG, "onIndicate <- " + ByteUtils.bytesToHex(recvData));

        int[] bytes = ByteUtils.bytesToUnsignedInts(recvData);
        // Byte 0 is the command code and byte 2 the sub-code that most cases below use.
        int cmd = bytes[0];
        int subCmd = bytes[2];

        switch (cmd)
        {
            case 160: // fallthrough
            case 159:
            case 177:
                callback.onCount(cmd, subCmd);
                break;
            case 243:
                callback.onRawData(recvData);
                break;
            case 239: // fallthrough
            case 241: // fallthrough
            case 250: // fallthrough
            // Transfer header codes; they are ignored when no transfer is active.
            case 251:
                // 交给当前的传输处理
                if (transfer != null)
                {
                    transfer.handleHeader(bytes);
                }
                break;
            // Every 235 reply is reported through onCount before its sub-code is handled.
            case 235:
                callback.onCount(cmd, subCmd);
                switch (subCmd)
                {
                    case 0x00: // 可以同步数据：构造 bigData 同步
                        Logger2.info(TAG, "Trans permission [yes]...");
                        // Listener events map onto callbacks or queued commands. Acks go to
                        // callback.onWrite and progress to callback.onBattery. Finished data goes
                        // to onData and pack requests to sendBigDataPack. The four completion
                        // events each queue a different sync command, so the next sync request
                        // goes out when this transfer reports the matching event.
                        transfer = new BleTransfer(new BleTransfer.TransferListener()
                        {
                            @Override
                            public void onSendAck(byte[] ackData)
                            {
                                callback.onWrite(ackData);
                            }

                            @Override
                            public void onProgress(int progress)
                            {
                                // 进度回调
                                callback.onBattery(progress);
                            }

                            @Override
                            public void onDataReady(byte[] finalValue, int pos, int length, String packType, int packNum)
                            {
                                callback.onData(finalValue, pos, length, packType, packNum);
                            }

                            @Override
                            public void onSendPacket(byte[] val)
                            {
                                // 发送分包请求
                                commandQueue.sendBigDataPack(val);
                            }

                            @Override
                            public void onFinished()
                            {
                                commandQueue.syncGluData();
                            }

                            @Override
                            public void onSessionDone()
                            {
                                commandQueue.syncDailyData();
                            }

                            @Override
                            public void onPartDone()
                            {
                                commandQueue.syncMonitorData();
                            }

                            @Override
                            public void onAborted()
                            {
                                commandQueue.syncHrvData();
                            }
                        });
                        // The device is set before startTransfer receives the grant packet.
                        transfer.setDevice(device);

                        // 开启传输
                        transfer.startTransfer(bytes);

                        break;
                    // Clearing the transfer means later transfer packets are ignored.
                    case 0x02: // 不可以同步数据：无传输权限
                        transfer = null;
                        Logger2.info(TAG, "Trans permission [no], no data.");

                        // check what data is empty
                        if (bytes.length < 6)
                        {
                            // Without byte 5 no empty-data callback fires.
                            break;
                        }
                        // Byte 5, compared against the same codes used as transfer headers above,
                        // names the empty category: 0 or 241 gives onCancel, 250 onPause, 239
                        // onFinish and 251 onResume. Any other value produces no callback.
                        if (bytes[5] == 0 || bytes[5] == 241)
                        {
                            Logger2.info(TAG, "No daily data.");
                            callback.onCancel();
                        } else if (bytes[5] == 250)
                        {
                            Logger2.info(TAG, "No GLUCOSE data.");
                            callback.onPause();
                        } else if (bytes[5] == 239)
                        {
                            Logger2.info(TAG, "No monitor data.");
                            callback.onFinish();
                        } else if (bytes[5] == 251)
                        {
                            Logger2.info(TAG, "No HRV data.");
                            callback.onResume();
                        }
                        break;
                    default:
                        transfer = null;
                        break;
                }
                break;
            case 210:
                // These values are already unsigned ints; handleNotify masks with 0xFF so it
                // passes the same range.
                if (subCmd == 0x00 && bytes.length > 4)
                {
                    callback.onRange(bytes[3], bytes[4]);
                }
                break;

            case 211:
                if (bytes.length < 9) break;
                // A byte 6 of 0 is replaced by 3; for example bytes 3 to 8 of 10 20 30 00 40 50
                // give a fourth argument of 3.
                callback.onDetail(
                        new HeartBeat(
                                bytes[3],
                                bytes[4],
                                bytes[5],
                                (bytes[6] == 0) ? 3 : bytes[6],
                                bytes[7],
                                bytes[8]
                        ));
                break;

            case 212:
            case 214:
            case 213:
            case 215:
                callback.onCount(cmd, subCmd);
                break;

            case 248:
                callback.onCount(cmd, subCmd);
                if (subCmd == 0x00 && recvData.length > 11)
                {
                    // Bytes 8 to 11 are passed in reverse order, 11, 10, 9, 8, to
                    // ByteUtils.bytesToIntLe.
                    int uid = ByteUtils.bytesToIntLe(new byte[]{recvData[11], recvData[10], recvData[9], recvData[8]});
                    callback.onRecord(new DeviceInfoPacket(
                            bytes[3],
                            bytes[4],
                            bytes[5],
                            bytes[6],
                            bytes[7],
                            uid
                    ));
                }
                break;

            case 247:
                if (subCmd == 0 && bytes.length > 6)
                {
                    // Big-endian over bytes 3 to 6 and only logged; for example 00 00 01 00 gives
                    // 256.
                    long timestamp = (long) (bytes[3] << 24 | bytes[4] << 16 | bytes[5] << 8 | bytes[6]);
                    Logger2.info(TAG, "device bootup time: " + timestamp);
                }
                break;
            case 246:
                if (subCmd == 0x00)
                {
                    if (bytes.length < 5) break;
                    // As with byte 6 in the 211 case, a 0 is replaced by 3.
                    int timeMode = (bytes[3] == 0) ? 3 : bytes[3];
                    int temperatureUnit = bytes[4] & 0xFF;

                    callback.onSettings(
                            new DeviceSettings(
                                    timeMode,
                                    temperatureUnit
                            ));
                } else
                {
                    callback.onCount(cmd, subCmd);
                }
                break;
            case 116:
            case 219:
            case 217:
            case 208:
            case 221:
                callback.onCount(cmd, subCmd);
                break;

            case 224:
                // Acknowledgement of the time sent in step 3; the timestamp is only logged.
                if (subCmd == 0x00 && bytes.length > 6)
                {
                    // read set time ack
                    int timestamp = bytes[3] << 24 | bytes[4] << 16 | bytes[5] << 8 | bytes[6];
                    Logger2.info(TAG, "setTime respond time: " + ByteUtils.formatTimestamp(timestamp));
                }
                // Advances regardless of sub-code or length, so any 224 packet moves the startup
                // sequence on.
                advanceStep();
                break;
            case 237:
            case 252:
            case 253:
                callback.onCount(cmd, subCmd);
                break;

            case 227:
                // Any 227 packet advances the startup sequence.
                advanceStep();
                break;
            case 176:
                if (subCmd == 0x00 && bytes.length > 3)
                {
                    // bytes[3] is a status code, checked only when subCmd is 0.
                    switch (bytes[3])
                    {
                        case 0x00:
                            // Name bytes 4 to 9 are joined as comma-separated decimals, for
                            // example 1,2,3,4,5,6.
                            if (bytes.length > 9)
                            {
                                callback.onName(ByteUtils.joinInts(new int[]{bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], bytes[9]}, ","));
                            }
                        // Status 0x00 has no break, so after reporting the name it also advances
                        // the step, just like status 0x01.
                        case 0x01:
                            advanceStep();
                            break;
                        case 0x02:
                            callback.onConnecting();
                            break;
                        case 0x03:
                            // Reported with 0xA1 as the sub-code in place of subCmd.
                            callback.onCount(cmd, 0xA1);
                            break;
                        case 0x04:
                            callback.onStart();
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 112:
                // Needs bytes 3 to 10.
                if (bytes.length < 11) break;
                String.format(
                        "%02X%02X%02X%02X%02X%02X%02X%02X",
                        bytes[6],
                        bytes[5],
                        bytes[4],
                        bytes[3],
                        bytes[10],
                        bytes[9],
                        bytes[8],
                        bytes[7]
                );
                break;
            default:
                break;
        }
    }

    // 处理 Notify 通知
    void handleNotify(BluetoothGattCharacteristic characteristic)
    {
        byte[] val = characteristic.getValue();
        // Empty notifications are dropped; unlike indications, a single byte is enough to pick a
        // branch.
        if (val == null || val.length == 0) return;
        // Byte 0 is masked to 0..255 so that it matches the unsigned case labels.
        switch (val[0] & 0xFF)
        {
            case 233:
                // do nothing
                break;
            case 210:
                if (val.length > 4)
                {
                    // Bytes are passed as unsigned values, the same as in the indication path.
                    callback.onRange(val[3] & 0xFF, val[4] & 0xFF);
                }
                break;
            case 237: // live data
                Logger2.info(TAG, "notify comes [live]: " + ByteUtils.bytesToHex(val));
                // parseNotify checks the length again and reads its record type from byte 2.
                parseNotify(callback, val);
                break;
            default:
                // Any other first byte is treated as transfer payload, and it is discarded when no
                // transfer is active.
                if (transfer == null) return;
                transfer.storeChunk(val);
                break;
        }
    }

    // 推进流程并解析读到的设备信息
    HashMap<String, String> decodeData(BluetoothGattCharacteristic characteristic)
    {
        // The step advances before parsing, so at step 2 the set-time command is queued even if
        // parsing then throws.
        advanceStep();
        return DeviceInfoParser.parseDeviceInfo(ByteUtils.bytesToUnsignedInts(characteristic.getValue()));
    }
}
