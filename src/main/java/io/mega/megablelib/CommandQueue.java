/*
 * Serializes Bluetooth GATT operations for one connection. Each public request method builds a
 * payload, logs it as hex and wraps it in a Command, which goes into a FIFO queue. processQueue
 * takes one command at a time and sets the busy flag. It then runs the matching write, read, RSSI
 * read or notification toggle on a Timer thread 100 ms later. The busy flag stays set until
 * onCommandDone is called, so that call is required after each GATT operation finishes, or the
 * queue stops draining. The static enableNotify and disableNotify helpers work on whatever gatt
 * and characteristic they are given.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * CommandQueue.java
 * Responsible for managing and sending command queue and Notify/Indicate switch
 */
class CommandQueue
{
    /**
     * Connection that every write, read and descriptor update goes through; most helpers skip the
     * call when it is null.
     */
    private BluetoothGatt gatt;

    /**
     * All of these come from the constructor except dfuCharacteristic, which stays null until
     * startDfu looks it up.
     */
    private BluetoothGattCharacteristic notifyChar, indicateChar, readChar, writeChar, writeCharNoResp, writeDataChar, dfuCharacteristic;

    /**
     * Commands waiting to run, taken oldest first by processQueue.
     */
    private ConcurrentLinkedQueue<Command> commandQueue = new ConcurrentLinkedQueue<>();
    /**
     * True from the moment a command is taken off the queue until onCommandDone; while it is set,
     * new commands only wait in the queue.
     */
    private boolean busy;

    /**
     * A single Timer has a single background thread, so scheduled commands run one after another
     * in the order they were scheduled.
     */
    private Timer timer;

    CommandQueue(BluetoothGatt gatt, BluetoothGattCharacteristic notifyChar, BluetoothGattCharacteristic indicateChar,
      BluetoothGattCharacteristic readChar, BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic writeCharNoResp,
      BluetoothGattCharacteristic writeDataChar)
    {
        this.gatt = gatt;
        this.notifyChar = notifyChar;
        this.indicateChar = indicateChar;
        this.readChar = readChar;
        this.writeChar = writeChar;
        this.writeCharNoResp = writeCharNoResp;
        this.writeDataChar = writeDataChar;
        this.timer = new Timer();
    }

    private void readRssi()
    {
        if (gatt != null)
        {
            gatt.readRemoteRssi();
        }
    }

    private void writeToWriteChar(byte[] data)
    {
        // The value and write type are set on the characteristic object itself, and
        // writeCharacteristic sends what that object holds at the time of the call.
        writeChar.setValue(data);
        // WRITE_TYPE_DEFAULT requests a write with response, unlike the two NO_RESPONSE helpers
        // below.
        writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (gatt != null)
        {
            gatt.writeCharacteristic(writeChar);
        }
    }

    private void writeDfuChar(byte[] data)
    {
        // Without a prior startDfu lookup there is no characteristic, so the command sends
        // nothing.
        if (dfuCharacteristic == null) return;
        dfuCharacteristic.setValue(data);
        dfuCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (gatt != null)
        {
            gatt.writeCharacteristic(dfuCharacteristic);
        }
    }

    private void writeCmdNoResp(byte[] data)
    {
        // Type 1 commands: write without response on writeCharNoResp.
        writeCharNoResp.setValue(data);
        writeCharNoResp.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (gatt != null)
        {
            gatt.writeCharacteristic(writeCharNoResp);
        }
    }

    private void writeDataNoResp(byte[] data)
    {
        // Type 10003 commands end up here, also without response.
        writeDataChar.setValue(data);
        writeDataChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (gatt != null)
        {
            gatt.writeCharacteristic(writeDataChar);
        }
    }

    /**
     * Turns off local notification delivery first, then writes DISABLE_NOTIFICATION_VALUE to the
     * client configuration descriptor. It returns false if gatt is null, the local switch fails or
     * the descriptor is missing; otherwise it returns writeDescriptor's result, which only says
     * whether the write was started.
     */
    static boolean disableNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        if (gatt == null)
        {
            return false;
        }
        if (gatt.setCharacteristicNotification(characteristic, false))
        {
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(MegaBleConfig.clientConfigUuid);
            if (clientConfig == null)
            {
                return false;
            }
            clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(clientConfig);
        }
        return false;
    }

    /**
     * enable or disable notify
     */
    private void toggleNotify(int type, boolean enable)
    {
        // Stays null for any type outside the four codes checked below.
        BluetoothGattCharacteristic characteristic = null;

        // These codes match the toggle cases in processQueue: 10000 selects notifyChar, 10001
        // indicateChar, 10002 writeDataChar and 10004 dfuCharacteristic.
        if (type == 10000)
        {
            characteristic = notifyChar;
        } else if (type == 10001)
        {
            characteristic = indicateChar;
        } else if (type == 10002)
        {
            characteristic = writeDataChar;
        } else if (type == 10004)
        {
            characteristic = dfuCharacteristic;
        }

        // The boolean results of both helpers are dropped here.
        if (enable)
        {
            enableNotify(gatt, characteristic);
        } else
        {
            disableNotify(gatt, characteristic);
        }
    }

    /**
     * Enable notify
     */
    static boolean enableNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        // Follows the same steps as disableNotify, except that the descriptor value is chosen from
        // the characteristic's properties.
        if (gatt == null)
        {
            return false;
        }
        if (gatt.setCharacteristicNotification(characteristic, true))
        {
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(MegaBleConfig.clientConfigUuid);
            if (clientConfig == null)
            {
                return false;
            }
            // Notification wins when a characteristic supports both. Indication is used only when
            // NOTIFY is absent, and with neither the descriptor is not written and false is
            // returned.
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
            {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0)
            {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            } else
            {
                return false;
            }

            return gatt.writeDescriptor(clientConfig);
        }
        return false;
    }

    private void processQueue()
    {
        // This guard also covers the call from onCommandDone.
        if (busy) return;

        // On an empty queue busy stays false, so the next enqueueCommand starts processing again.
        Command command = commandQueue.poll();
        if (command == null) return;

        // Set before the delay so that commands added in the meantime wait behind this one.
        busy = true;

        // Each command runs at least 100 ms after it is taken, so consecutive commands are spaced
        // by that delay plus however long the previous one took to reach onCommandDone.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // The type chooses the action; data is used only by the write types and enable
                // only by the toggle types.
                switch (command.type)
                {
                    case 0: // writeToWriteChar
                        writeToWriteChar(command.data);
                        break;
                    case 1: // writeCmdNoResp
                        writeCmdNoResp(command.data);
                        break;
                    case 2: // read data char
                        readDataChar();
                        break;
                    case 3:
                        // read rssi
                        readRssi();
                        break;
                    case 4:
                        // write dfu char
                        writeDfuChar(command.data);
                        break;
                    case 10000:
                        // notify chars toggle
                    case 10001:
                    case 10002:
                    case 10004:
                        toggleNotify(command.type, command.enable);
                        break;
                    case 10003:
                        writeDataNoResp(command.data);
                        break;
                    // Unknown types send nothing.
                    default:
                        break;
                }
            }
        }, 100);
    }

    private void enqueueCommand(Command command)
    {
        commandQueue.add(command);
        // If a command is already in flight this one waits; otherwise processing starts right
        // away.
        if (!busy) processQueue();
    }

    /**
     * Call once per finished command; it clears busy and starts the next queued command, if there
     * is one.
     */
    public void onCommandDone()
    {
        busy = false;
        processQueue();
    }

    /**
     * One queued operation. data is the payload for writes and null for reads, RSSI reads and
     * toggles. type picks the branch in processQueue, and enable is the on/off flag used only by
     * notification toggles.
     */
    class Command
    {
        byte[] data;
        int type;
        boolean enable;

        /**
         * Non-toggle commands get enable = false, which their branches ignore.
         */
        Command(byte[] data, int type)
        {
            this(data, type, false);
        }

        Command(byte[] data, int type, boolean enable)
        {
            this.data = data;
            this.type = type;
            this.enable = enable;
        }
    }

    private void readDataChar()
    {
        // Type 2 commands: reads readChar; the value arrives later, asynchronously, through the
        // GATT read callback.
        gatt.readCharacteristic(readChar);
    }

    /**
     * Queues two separate toggle commands, notifyChar first and then indicateChar, so their
     * descriptor writes never overlap.
     */
    void enableCharNotify(boolean enable)
    {
        enqueueNotify(10000, enable);
        enqueueNotify(10001, enable);
    }

    private void enqueueNotify(int type, boolean enable)
    {
        enqueueCommand(new Command(null, type, enable));
    }

    private void enqueueReadInfo()
    {
        enqueueCommand(new Command(null, 2));
    }


    private void enqueueReadRssi()
    {
        enqueueCommand(new Command(null, 3));
    }

    private void enqueueBytes(byte[] data)
    {
        enqueueCommand(new Command(data, 0));
    }

    private void enqueueDfu(byte[] data)
    {
        enqueueCommand(new Command(data, 4));
    }

    void requestDeviceInfo()
    {
        // The "[]" string only fills the log line; a read carries no payload.
        String cmd = "[]";
        Logger2.info("MegaCmdApiManager", "[cmd] read device info -> " + cmd);
        enqueueReadInfo();
    }

    void requestRssi()
    {
        String cmd = "[]";
        Logger2.info("MegaCmdApiManager", "[cmd] read rssi -> " + cmd);
        enqueueReadRssi();
    }

    void sendHeartBeat()
    {
        // The built bytes are logged as hex and then queued as a type 0 write with response on
        // writeChar.
        byte[] data = CommandBuilder.buildEnable();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] sendHeartBeat -> " + cmd);
        enqueueBytes(data);
    }

    void sendSetTime()
    {
        byte[] data = CommandBuilder.buildSetTime();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] setTime -> " + cmd);
        enqueueBytes(data);
    }

    /**
     * The five byte arguments go to CommandBuilder.buildRaw in this order.
     */
    void sendUserInfo(byte sex, byte age, byte weight, byte height, byte footLength)
    {
        byte[] data = CommandBuilder.buildRaw(sex, age, weight, height, footLength);
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] setUserInfo -> " + cmd);
        enqueueBytes(data);
    }

    void startDfu()
    {
        // Looks up the service under uuid1530 with characteristic uuid1531 first, and falls back
        // to the fe59Uuid service with ec90Uuid.
        BluetoothGattService gattService = gatt.getService(MegaBleConfig.uuid1530);
        if (gattService != null)
        {
            dfuCharacteristic = gattService.getCharacteristic(MegaBleConfig.uuid1531);
        } else
        {
            gattService = gatt.getService(MegaBleConfig.fe59Uuid);
            dfuCharacteristic = gattService.getCharacteristic(MegaBleConfig.ec90Uuid);
        }
        // Queued before the DFU write, so FIFO order turns on notifications for the DFU
        // characteristic before the first DFU payload goes out.
        enqueueNotify(10004, true);
        byte[] data = new byte[]{1, 4};
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] startDfu -> " + cmd);
        enqueueDfu(data);
    }

    /**
     * This and the following sync, mode and query methods take the same build, log and enqueue
     * path as sendHeartBeat; only the CommandBuilder call differs.
     */
    void syncDailyData()
    {
        byte[] data = CommandBuilder.buildReadConfigA();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] syncDailyData -> " + cmd);
        enqueueBytes(data);
    }

    void syncGluData()
    {
        byte[] data = CommandBuilder.buildReadConfigB();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] syncGluData -> " + cmd);
        enqueueBytes(data);
    }

    void syncHrvData()
    {
        byte[] data = CommandBuilder.buildReadConfigC();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] syncHrvData -> " + cmd);
        enqueueBytes(data);
    }

    void syncMonitorData()
    {
        byte[] data = CommandBuilder.buildReadConfigD();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] syncMonitorData -> " + cmd);
        enqueueBytes(data);
    }

    void toggleLiveData(boolean enable)
    {
        byte[] data = CommandBuilder.buildSetEnabled(enable);
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] toggleLiveData " + enable + " -> " + cmd);
        enqueueBytes(data);
    }

    /**
     * packCommand is sent unchanged; GattSession passes in the pack request bytes produced by its
     * transfer.
     */
    void sendBigDataPack(byte[] packCommand)
    {
        String cmd = ByteUtils.bytesToHex(packCommand);
        Logger2.info("MegaCmdApiManager", "[cmd] big data reportPack -> " + cmd);
        enqueueBytes(packCommand);
    }

    /**
     * Both token and sn go to CommandBuilder.buildIdentify.
     */
    void bindWithToken(String token, String sn)
    {
        byte[] data = CommandBuilder.buildIdentify(token, sn);
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] bindWithToken -> " + cmd);
        enqueueBytes(data);
    }

    /**
     * b and batt are passed straight to the builder, and the next two methods have the same shape.
     */
    void enableV2ModeDaily(boolean b, int batt)
    {
        byte[] data = CommandBuilder.buildSessionStart(b, batt);
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] enableV2ModeDaily -> " + cmd);
        enqueueBytes(data);
    }

    void enableV2ModeLiveSpo(boolean b, int batt)
    {
        byte[] data = CommandBuilder.buildSessionStop(b, batt);
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] enableV2ModeLiveSpo -> " + cmd);
        enqueueBytes(data);
    }

    void enableV2ModeSpoMonitor(boolean b, int batt)
    {
        byte[] data = CommandBuilder.buildSessionSync(b, batt);
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] enableV2ModeSpoMonitor -> " + cmd);
        enqueueBytes(data);
    }

    void getV2Batt()
    {
        byte[] data = CommandBuilder.buildQueryInfo();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] getV2Batt -> " + cmd);
        enqueueBytes(data);
    }

    void getV2Mode()
    {
        byte[] data = CommandBuilder.buildQueryStatus();
        String cmd = ByteUtils.bytesToHex(data);
        Logger2.info("MegaCmdApiManager", "[cmd] getV2Mode -> " + cmd);
        enqueueBytes(data);
    }
}
