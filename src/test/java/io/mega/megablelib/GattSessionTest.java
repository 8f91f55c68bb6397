/*
 * Builds a GattSession whose callback records only live-data accelerations and range values, as
 * strings, then feeds it raw notify packets wrapped in a characteristic. The tests check how
 * multi-byte and high-valued bytes become the numbers the callback receives.
 */
package io.mega.megablelib;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothGattCharacteristic;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.parsed.DeviceInfoPacket;
import io.mega.megablelib.model.parsed.DeviceSettings;
import io.mega.megablelib.model.parsed.HeartBeat;
import io.mega.megablelib.model.parsed.LiveSpoData;
import io.mega.megablelib.model.parsed.SpoMonitor;
import io.mega.megablelib.model.parsed.SportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GattSessionTest {
    /**
     * One string for each onInfo or onRange call, in arrival order; all other callbacks are left
     * empty.
     */
    private final List<String> events = new ArrayList<>();

    private final GattSession session = new GattSession(null, new BleCallback() {
        public void onInfo(LiveSpoData data) { events.add(data.getAccX() + "," + data.getAccY() + "," + data.getAccZ()); }
        public void onRange(int min, int max) { events.add(min + "-" + max); }
        public void onDeviceFound(MegaBleDevice device) {}
        public void onConnecting() {}
        public void onConnected(boolean connected, MegaBleDevice device) {}
        public void onReady() {}
        public void onTimeout() {}
        public void onFinish() {}
        public void onState(int state) {}
        public void onRetry() {}
        public void onDisconnected(boolean manual, MegaBleDevice bleDevice) {}
        public void onCancel() {}
        public void onCount(int totalCount, int finishedCount) {}
        public void onDetail(HeartBeat liveSpoData) {}
        public void onWrite(byte[] data) {}
        public void onData(byte[] data, int dataStopType, int dataType, String payload, int flag) {}
        public void onAborted() {}
        public void onBattery(int battery) {}
        public void onDeviceStatus(SportData brand) {}
        public void onSettings(DeviceSettings fiveExponents) {}
        public void onConfig(SpoMonitor spoScopeInfo) {}
        public void onRecord(DeviceInfoPacket recordSpoData) {}
        public void onName(String name) {}
        public void onErrorCode(int errorCode) {}
    }, null);

    /**
     * Takes the packet as ints so values above 127 can be written plainly; the cast keeps the low
     * 8 bits, so 237 is stored as -19 and 150 as -106.
     */
    private void notify(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        // The characteristic gets a random UUID and zero properties and permissions; only its
        // value is set before it goes to handleNotify.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
        characteristic.setValue(bytes);
        session.handleNotify(characteristic);
    }

    @Test
    public void liveDataKeepsTheWholeAccelerationReadings() {
        // The last six bytes are read as three big-endian 16-bit values: 0x0123 = 291, 0x0456 =
        // 1110 and 0x0078 = 120.
        notify(237, 0, 0x04, 0, 98, 72, 0, 0, 0, 0, 0, 0, 0, 0, 0x01, 0x23, 0x04, 0x56, 0x00, 0x78);
        assertEquals("291,1110,120", events.get(0));
    }

    @Test
    public void rangeNotifyGivesUnsignedValues() {
        // 150 is stored as the byte -106; an unsigned read gives 150 back, where a signed read
        // would report -106.
        notify(210, 0, 0, 60, 150);
        assertEquals("60-150", events.get(0));
    }
}
