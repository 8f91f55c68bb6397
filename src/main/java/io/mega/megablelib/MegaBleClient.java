/*
 * Manages one BLE connection at a time. connectByAddress opens a GATT link with a callback from
 * createGattCallback. Service discovery then binds characteristics from either of two service
 * layouts and builds a CommandQueue and GattSession to send commands and decode incoming data.
 * Every GATT callback that finishes an operation calls controller.onCommandDone so the queue can
 * advance, and the public command methods forward to that queue, so they need a completed
 * discovery. scanForDfu sends the DFU command, scans for the DFU device and reconnects through
 * connectToDevice. parseAsync and parseSpoAsync decode raw records on a background executor after
 * a check through MegaHttp.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.parsed.AdvertisingData;
import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaSpoPrBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Central BLE client for connecting to peripherals and coordinating GATT I/O.
 */
public class MegaBleClient {

    /**
     * Cleared on every disconnect in the connection callback.
     */
    private CopyOnWriteArrayList<byte[]> pendingWrites;

    private Placeholder ackListener;
    /**
     * While this is null, values on the indicate characteristic go to protocol.handleNotify.
     */
    private Placeholder dataListener;

    /**
     * Built in createProtocol after a successful discovery finds a notify characteristic. Every
     * command method below forwards to it.
     */
    private CommandQueue controller;
    GattSession protocol;
    private Context context;

    /**
     * Set by bindPrimaryCharacteristics and bindAlternateCharacteristics. If notify is still null
     * after both, setup stops and the link is dropped.
     */
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic indicateCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic commandCharacteristic;
    private BluetoothGattCharacteristic responseCharacteristic;
    private BluetoothGattCharacteristic secondaryCharacteristic;

    /**
     * Replaced on each connect by initDevice and filled in from the info read in
     * onCharacteristicRead.
     */
    MegaBleDevice device;
    BleCallback listener;
    BluetoothGatt gatt;

    MegaBleClient(Context context, BleCallback bleListener) {
        this.context = context;
        // FileStorage is initialised with the same context once per client.
        FileStorage.init(context);
        this.listener = bleListener;
        this.pendingWrites = new CopyOnWriteArrayList<>();
    }

    /**
     * Builds the callback for normal connections. The handlers read gatt, controller, protocol and
     * listener at call time rather than capturing them.
     */
    private BluetoothGattCallback createGattCallback() {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // High priority is requested before discovery; setConnectionPriority just
                    // returns false when gatt is null or the API is below Lollipop.
                    setConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    Logger2.info("MegaBleClient", "Connected to GATT server.");
                    Logger2.info("MegaBleClient", "Attempting to start service discovery:" + gatt.discoverServices());
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    pendingWrites.clear();
                    Logger2.error("MegaBleClient", "Disconnected from GATT server.");
                    // The listener is told first, then the session is stopped and gatt is
                    // released. closeGatt then finds gatt already null.
                    if (listener != null) listener.onConnected(false, null);
                    if (protocol != null) protocol.stop();
                    disconnectGatt();
                    closeGatt();
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Only a successful write advances the queue; a failed status is logged and
                    // the queue is left waiting.
                    controller.onCommandDone();
                } else {
                    Logger2.error("MegaBleClient", "onWrite Error, status: " + status);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                final UUID uuid = descriptor.getCharacteristic().getUuid();
                Logger2.info("MegaBleClient", "onDescriptorWrite " + uuid + ", status: " + status);
                // The descriptor write for the indicate characteristic also triggers onRetry.
                // Every descriptor write completes the queued command whatever its status.
                if (uuid.equals(indicateCharacteristic.getUuid())) {
                    listener.onRetry();
                }
                controller.onCommandDone();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Logger2.info("MegaBleClient", "onServicesDiscovered GATT_SUCCESS");
                    // The listener hears of the connection before characteristics are bound and
                    // the queue is built.
                    listener.onConnected(true, device);
                    onServicesConnected();
                } else {
                    Logger2.error("MegaBleClient", "onServicesDiscovered Error, status: " + status);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Logger2.info("MegaBleClient", "onRead GATT_SUCCESS, status: " + status + "; -> onRead: " + Arrays.toString(characteristic.getValue()));
                } else {
                    Logger2.error("MegaBleClient", "onRead Error, status: " + status);
                }
                // The value goes to the listener even when the status shows a failed read.
                byte[] data = characteristic.getValue();
                listener.onResponse(data);
                // Fewer than 11 bytes cannot hold the 5 version bytes and 6 serial bytes read
                // below. The command is still completed so the queue can move on.
                if (data == null || data.length < 11) {
                    Logger2.error("MegaBleClient", "onRead Error, unexpected length: " + (data == null ? 0 : data.length));
                    controller.onCommandDone();
                    return;
                }
                // Bytes 5..10 are the raw serial; for an 11-byte value these are the last six
                // bytes.
                byte sn0 = data[5];
                byte sn1 = data[6];
                byte sn2 = data[7];
                byte sn3 = data[8];
                byte sn4 = data[9];
                byte sn5 = data[10];
                byte[] bytesSn = new byte[]{sn0, sn1, sn2, sn3, sn4, sn5};
                device.setRawSn(bytesSn);
                // Bytes 0..4 are stored as the raw block given to setRawHwSwBl.
                byte ver0 = data[0];
                byte ver1 = data[1];
                byte ver2 = data[2];
                byte ver3 = data[3];
                byte ver4 = data[4];
                byte[] bytesHwFwArr = new byte[]{ver0, ver1, ver2, ver3, ver4};
                device.setRawHwSwBl(bytesHwFwArr);
                // The session decodes the same value into named strings. A missing "isRunning"
                // parses as false.
                HashMap<String, String> keys = protocol.decodeData(characteristic);
                device.setOtherInfo(keys.get("otherInfo"));
                device.setHwVer(keys.get("hwVer"));
                device.setFwVer(keys.get("fwVer"));
                device.setBlVer(keys.get("blVer"));
                device.setSn(keys.get("sn"));
                device.setRunning(Boolean.parseBoolean(keys.get("isRunning")));
                listener.onDeviceFound(device);
                Logger2.info("MegaBleClient", device.toString());
                controller.onCommandDone();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                dispatchNotification(characteristic);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Logger2.info("MegaBleClient", "onReadRemoteRssi " + rssi);
                    // RSSI is reported through onState, and the queue advances only on success.
                    listener.onState(rssi);
                    controller.onCommandDone();
                } else {
                    Logger2.error("MegaBleClient", "onReadRemoteRssi Error, status: " + status);
                }
            }
        };
    }

    /**
     * Runs after a successful discovery. The alternate layout is bound second, so any service it
     * finds overrides the primary values. Without a notify characteristic the link is dropped and
     * error code 0x00010000 is reported.
     */
    private void onServicesConnected() {
        bindPrimaryCharacteristics();
        bindAlternateCharacteristics();
        if (notifyCharacteristic != null) {
            createProtocol();
            // Notifications are enabled only after createProtocol, because enableCharNotify runs
            // on the new queue.
            enableNotifications();
        } else {
            Logger2.error("MegaBleClient", "characteristicIndicate is null");
            disconnect();
            disconnectGatt();
            listener.onErrorCode(0x00010000);
        }
    }

    private void bindPrimaryCharacteristics() {
        // Primary layout: five characteristics from one service, plus an optional secondary one. A
        // missing service leaves those fields as they were.
        BluetoothGattService info = gatt.getService(MegaBleConfig.fab1Uuid);
        if (info != null) {
            notifyCharacteristic = info.getCharacteristic(MegaBleConfig.fab4Uuid);
            indicateCharacteristic = info.getCharacteristic(MegaBleConfig.fab5Uuid);
            writeCharacteristic = info.getCharacteristic(MegaBleConfig.fab6Uuid);
            commandCharacteristic = info.getCharacteristic(MegaBleConfig.fab2Uuid);
            responseCharacteristic = info.getCharacteristic(MegaBleConfig.fab3Uuid);
        }
        BluetoothGattService secondaryInfo = gatt.getService(MegaBleConfig.faf1Uuid);
        if (secondaryInfo != null) {
            secondaryCharacteristic = secondaryInfo.getCharacteristic(MegaBleConfig.faf3Uuid);
        }
    }

    /**
     * Alternate layout: one characteristic acts as both notify and command, and another as both
     * indicate and response.
     */
    private void bindAlternateCharacteristics() {
        BluetoothGattService primary = gatt.getService(MegaBleConfig.f86afee0Uuid);
        if (primary != null) {
            notifyCharacteristic = primary.getCharacteristic(MegaBleConfig.f86afee1Uuid);
            commandCharacteristic = notifyCharacteristic;
            indicateCharacteristic = primary.getCharacteristic(MegaBleConfig.f86afee2Uuid);
            responseCharacteristic = indicateCharacteristic;
            writeCharacteristic = primary.getCharacteristic(MegaBleConfig.f86afee3Uuid);
        }
        BluetoothGattService secondary = gatt.getService(MegaBleConfig.uuid4999Fef0);
        if (secondary != null) {
            secondaryCharacteristic = secondary.getCharacteristic(MegaBleConfig.uuid4999Fef2);
        }
    }

    /**
     * Creates a new device record for each connection, so info from an earlier link does not carry
     * over.
     */
    private void initDevice(String name, String mac, byte[] advertise) {
        device = new MegaBleDevice();
        device.setName(name);
        device.setMac(mac);
        device.setAdvertise(advertise);
    }

    private void createProtocol() {
        // The queue receives every bound characteristic, including any that are null. The session
        // shares the device object that onCharacteristicRead fills.
        controller = new CommandQueue(
                gatt,
                notifyCharacteristic,
                indicateCharacteristic,
                writeCharacteristic,
                commandCharacteristic,
                responseCharacteristic,
                secondaryCharacteristic);
        protocol = new GattSession(controller, listener, device);
    }

    private void enableNotifications() {
        controller.enableCharNotify(true);
    }

    /**
     * Returns null unless the device has a name and the scan record is exactly 62 bytes with the
     * expected bytes at offsets 53..59.
     */
    public static AdvertisingData parseAdvertisement(BluetoothDevice device, byte[] scanRecord) {
        if (device == null || device.getName() == null) return null;
        if (scanRecord.length != 62) {
            return null;
        }
        // Widening to unsigned ints in 0..255 keeps the shifts and sums below free of sign
        // extension.
        int[] scanRecordInt = ByteUtils.bytesToUnsignedInts(scanRecord);
        // Signature bytes at offsets 53..59 identify a supported device
        if (scanRecordInt[53] != 0x4d || scanRecordInt[54] != 0x52 || scanRecordInt[55] != 0x69 || scanRecordInt[56] != 0x6e || scanRecordInt[57] != 0x67 || scanRecordInt[58] != 0x56 || scanRecordInt[59] != 0x32) {
            return null;
        } else {
            // The serial is the model name for the low 3 bits of byte 47, then bits 3..6 of byte
            // 47, then a number from bytes 42..46. Example: byte 47 = 26 gives key 2 and digit 3,
            // and bytes 42..46 = 1,2,0,0,5 give (1*100+2)*1000000+5 = 102000005.
            String sn = (String) MegaBleConfig.modelNamesByCode.get((scanRecordInt[47] & 0x07)) + ((scanRecordInt[47] >> 3) & 0x0f) + ((scanRecordInt[42] * 100 + scanRecordInt[43]) * 1000000 + ((scanRecordInt[44] << 16) | (scanRecordInt[45] << 8) | scanRecordInt[46]));
            // The other fields come straight from bytes 34, 35 and 49, and byte 48 becomes true
            // only when it equals 1.
            return new AdvertisingData(device.getAddress(), sn, scanRecordInt[34], scanRecordInt[35], scanRecordInt[48] == 1, scanRecordInt[49]);
        }
    }

    /**
     * Disconnect and close the current GATT connection.
     */
    final void disconnectGatt() {
        try {
            // Returns at once when gatt is null, so repeated calls do nothing. The device record
            // is cleared but kept as the same object.
            if (gatt == null) return;
            gatt.disconnect();
            gatt.close();
            gatt = null;
            if (device != null) {
                device.clear();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void dispatchNotification(BluetoothGattCharacteristic characteristic) {
        // Routes incoming values by UUID. Values on the notify characteristic go to
        // handleIndication, and values on the indicate characteristic go to handleNotify while
        // dataListener is null.
        final UUID uuid = characteristic.getUuid();
        if (uuid.equals(notifyCharacteristic.getUuid())) {
            protocol.handleIndication(characteristic);
        } else if (uuid.equals(indicateCharacteristic.getUuid())) {
            if (dataListener == null) {
                protocol.handleNotify(characteristic);
            } else {
                byte[] data = characteristic.getValue();
                // Null or empty values are ignored before the first byte is read.
                if (data == null || data.length == 0) return;
                Log.d("MegaBleClient", "a[0]: " + data[0]);

                int first = data[0] & 0xff;
                if (first == 0xf0 || first == 0x5b) {
                    // No handler is wired up for this frame
                    throw null;
                }
            }
        } else if (uuid.equals(secondaryCharacteristic.getUuid())) {
            if (ackListener != null) {
                characteristic.getValue();
                // No handler is wired up for this frame
                throw null;
            }
        }
    }

    /**
     * Closes without a disconnect. After disconnectGatt, gatt is already null and this returns
     * immediately.
     */
    final void closeGatt() {
        try {
            if (gatt == null) return;
            gatt.close();
            gatt = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops any current link, then connects with a DFU callback that carries the current time for
     * the 2000 ms retry check; from Android M the LE transport is forced. The record is named
     * "DfuTarg", so a later scanForDfu sees "targ" and reports onTimeout instead of starting
     * again.
     */
    final void connectToDevice(String address) {
        disconnectGatt();
        final long currentMs = System.currentTimeMillis();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, new DfuGattCallback(this, currentMs, address), BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, new LegacyDfuGattCallback(this, currentMs, address));
        }
        if (gatt != null) initDevice("DfuTarg", address, null);
    }

    /**
     * Each flag setter maps to a different controller mode. The public set*Enabled methods pass a
     * timeout of 0.
     */
    private void setNotifyFlag(boolean isOpen, int timeout) {
        controller.enableV2ModeDaily(isOpen, timeout);
    }

    private void setWakeFlag(boolean isOpen, int timeout) {
        controller.enableV2ModeLiveSpo(isOpen, timeout);
    }

    private void setSleepFlag(boolean isOpen, int timeout) {
        controller.enableV2ModeSpoMonitor(isOpen, timeout);
    }

    /**
     * Second stage of scanForDfu. It scans for up to 4000 ms for any device whose name contains
     * "dfu" and connects to the first one; if none appears, it connects to the given address
     * anyway.
     */
    private void scanForDfuFallback(final String address) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final Timer timer = new Timer();
        final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device.getName() == null) return;
                if (device.getName().toLowerCase().contains("dfu")) {
                    // The timer is cancelled before connecting so the fallback connect in the
                    // timer task does not also run.
                    timer.cancel();
                    adapter.stopLeScan(this);
                    Logger2.info("MegaBleClient", "dfuConnect backup -> " + device.getAddress());
                    connectToDevice(device.getAddress());
                }
            }
        };
        adapter.startLeScan(callback);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                adapter.stopLeScan(callback);
                Logger2.info("MegaBleClient", "dfuConnect(after backUpDfu 4s), no dfu mac matched. execute final mac: " + address);
                connectToDevice(address);
            }
        }, 4000);
    }

    /**
     * Forwards to getV2Batt on the queue, so discovery must already have completed.
     */
    public void startTask() {
        controller.getV2Batt();
    }

    public void stopTask() {
        controller.getV2Mode();
    }

    /**
     * Builds the request map on the caller's thread. On the MegaHttp executor it decodes the whole
     * buffer only if checkRecordExists returns true, and the callback runs on that executor
     * thread.
     */
    public void parseSpoAsync(final byte[] rawBytes, final SdkConfig.Callback2<MegaSpoPrBean> callBack) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("appId", SdkConfig.appId);
        map.put("appKey", SdkConfig.appSecret);
        map.put("androidBundleId", SdkConfig.deviceId);

        final MegaHttp executor = MegaHttp.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean authSuccess = MegaHttp.checkRecordExists(map);
                if (authSuccess) {
                    MegaSpoPrBean spo = MegaParse.convertSpoHr(rawBytes, rawBytes.length);
                    callBack.onSuccess(spo);
                } else {
                    callBack.onError("Auth Failed.");
                }
            }
        });
    }

    public void parseAsync(final byte[] rawByniBytes, final SdkConfig.Callback2<MegaPrBean> callBack) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("appId", SdkConfig.appId);
        map.put("appKey", SdkConfig.appSecret);
        map.put("androidBundleId", SdkConfig.deviceId);

        final MegaHttp executor = MegaHttp.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean authSuccess = MegaHttp.checkRecordExists(map);
                if (authSuccess) {
                    // Decodes the whole buffer, with 0 and 0 as the last two arguments.
                    MegaPrBean bean = MegaParse.convertHrRange(rawByniBytes, rawByniBytes.length, 0, 0);
                    callBack.onSuccess(bean);
                } else {
                    callBack.onError("Auth Failed.");
                }
            }
        });
    }

    public void setLogEnabled(boolean debug) {
        Logger2.setDebugEnabled(debug);
    }

    public void sendUserInfo(byte sex, byte age, byte weight, byte height, byte footLength) {
        controller.sendUserInfo(sex, age, weight, height, footLength);
    }

    /**
     * Switch the device to DFU mode and connect to it.
     *
     * @param dfuMac MAC address from which the backup DFU MAC is derived.
     */
    public void scanForDfu(final String dfuMac) {
        // Without a device record nothing happens. A name containing "targ", such as the "DfuTarg"
        // record from connectToDevice, gets onTimeout instead of a new DFU attempt.
        if (device == null) return;
        if (device.getName() != null && device.getName().toLowerCase().contains("targ")) {
            listener.onTimeout();
            return;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            listener.onErrorCode(-1);
            return;
        }

        // The DFU command is queued before scanning. The scan then looks for the backup address or
        // either of MegaBleDevice's two advertised addresses.
        controller.startDfu();
        String backupMac = MacUtils.getBackupDfuMac(dfuMac);
        Logger2.info("MegaBleClient", "backUpDfuMac: " + backupMac + ", " + MegaBleDevice.AdvMac1 + ", " + MegaBleDevice.AdvMac2);

        final Timer timer = new Timer();
        final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice dfuDevice, int rssi, byte[] scanRecord) {
                String mac = dfuDevice.getAddress();
                String matchedMac = null;

                // The addresses are checked in the order backupMac, AdvMac1, AdvMac2. The first
                // match stops both the scan and the timer, then connects.
                if (mac.equals(backupMac)) {
                    matchedMac = backupMac;
                } else if (mac.equals(MegaBleDevice.AdvMac1)) {
                    matchedMac = MegaBleDevice.AdvMac1;
                } else if (mac.equals(MegaBleDevice.AdvMac2)) {
                    matchedMac = MegaBleDevice.AdvMac2;
                }

                if (matchedMac != null) {
                    timer.cancel();
                    adapter.stopLeScan(this);
                    Logger2.info("MegaBleClient", "dfuConnect -> " + matchedMac);
                    connectToDevice(matchedMac);
                }
            }
        };
        adapter.startLeScan(callback);
        // If nothing matches after 4000 ms, the name-based fallback scan runs for up to another
        // 4000 ms. So a connect starts at the latest about 8 s after scanForDfu.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                adapter.stopLeScan(callback);
                Logger2.info("MegaBleClient", "dfuConnect(after 4s), no dfu mac matched. execute backup dfu strategy.");
                scanForDfuFallback(backupMac);
            }
        }, 4000);
    }

    public void configure(String token, String appKey) {
        controller.bindWithToken(token, appKey);
    }

    public void syncMonitorData() {
        controller.syncMonitorData();
    }

    public void setFastMode(boolean startStop) {
        controller.toggleLiveData(startStop);
    }

    public boolean setConnectionPriority(int con) {
        // Short-circuits: returns false when gatt is null or the API is below Lollipop, otherwise
        // the platform's own result.
        return gatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && gatt.requestConnectionPriority(con);
    }

    public void connectByAddress(String target, String name) {
        // The address is upper-cased because Android's getRemoteDevice accepts only upper-case
        // hex. The same form is stored as the device MAC.
        final String key = target.toUpperCase();
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            listener.onErrorCode(-1);
            return;
        }
        disconnectGatt();

        final BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(key);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = bluetoothDevice.connectGatt(context, false, createGattCallback(), BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = bluetoothDevice.connectGatt(context, false, createGattCallback());
        }
        // The device record is created only when connectGatt returned a handle.
        if (gatt != null) initDevice(name, key, null);
    }

    /**
     * Only requests the disconnect; the connection callback later reports it and releases gatt.
     */
    public void disconnect() {
        if (protocol != null) protocol.stop();
        if (gatt != null) gatt.disconnect();
    }

    /**
     * Each set*Enabled method maps to a different controller mode flag with a timeout of 0.
     */
    public void setAckEnabled(boolean isOpen) {
        setNotifyFlag(isOpen, 0);
    }

    public void setStreamEnabled(boolean isOpen) {
        setWakeFlag(isOpen, 0);
    }

    public void setLedEnabled(boolean isOpen) {
        setSleepFlag(isOpen, 0);
    }

    public static int getProtocolVersion() {
        // A fixed value that does not depend on the connected device.
        return 11449;
    }
}
