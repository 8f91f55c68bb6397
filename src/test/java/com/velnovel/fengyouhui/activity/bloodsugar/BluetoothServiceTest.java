/*
 * Tests how the CGM service handles incoming sensor data frames. A run for the user is stored with
 * a fasting value of 5.0, and the service's current record id is set to it. Each frame goes
 * through PacketHandler inside an AckCallback, reaching the service through NotifyCallback and
 * GattCallback, and success() makes it be processed. The stored packets are then read back and
 * checked for packet number, time, current, voltage and the sugar value derived from the fasting
 * calibration.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import com.clj.fastble.data.BleDevice;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarPackageData;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The CGM service as created for a monitoring run: the sensor's data frames (as notified, acknowledged) turn into
 * stored packets with the current, the voltage and the sugar from the fasting calibration.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {

    @Test
    public void dataFramesBecomeStoredReadingsAndAJumpIsLimitedToThirty() {
        // Only create() is called. The run and record id are set directly below instead of coming
        // from a connection.
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        SpUtils.putPreference(service, "stepCountUserFlag", "u1");
        // The run carries the fasting value 5.0 and its timestamp. The first packet's sugar is
        // calibrated from these.
        DynamicBloodSugarDeviceData run = new DynamicBloodSugarDeviceData();
        run.setUserId("u1");
        run.setRecordId("r1");
        run.setFirstConnectTime("1765860000000");
        run.setEmptyBloodSugarValue("5.0");
        run.setEmptyBloodSugarValueTimestamp("1765860000000");
        BloodSugarDatabase.insert(run);
        // Packets are stored under the current record id, so it must match the run inserted above.
        service.currentRecordId = "r1";
        // BleDevice wraps a remote device from the default adapter, with -50 as the signal
        // strength.
        BleDevice sensor = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"), -50);
        NotifyCallback notify = new NotifyCallback(new GattCallback(service), null, sensor);

        // packet 1, current 0x006e - 10 = 100, 3.0 V; then packet 2 with current 0x0018 - 10 = 14
        new AckCallback(new PacketHandler(notify, "5aa504060001006e001ed72f")).success();
        // success() on the acknowledgement makes the handler process the frame, so packets are
        // handled in the order they are acknowledged.
        new AckCallback(new PacketHandler(notify, "5aa5040600020018001e0d8a")).success();

        List<DynamicBloodSugarPackageData> stored =
                BloodSugarDatabase.queryWhere(DynamicBloodSugarPackageData.class, "recordid", new String[]{"r1"});
        // After sorting by the type's own ordering, packet 2 ends up first, so index 1 holds
        // packet 1.
        Collections.sort(stored);
        assertEquals(2, stored.size());
        DynamicBloodSugarPackageData first = stored.get(1);
        assertEquals("1", first.getPackageNumber());
        // The packet time is 1765860180000 − 1765860000000 = 180000 ms after the first connect
        // time, which is three minutes.
        assertEquals("1765860180000", first.getPackageTime());
        assertEquals("100.0", first.getiValue());
        // The first packet takes the fasting value 5.0 as its sugar.
        assertEquals("5.0", first.getSugarValue());
        assertEquals("3.0", first.getVoltageValue());
        DynamicBloodSugarPackageData second = stored.get(0);
        // The frame's current is 14, but the stored value is 100 − 30 = 70, because the jump from
        // the last current is capped at 30.
        assertEquals("70.0", second.getiValue());
        // The sugar scales with the current: 5.0 × 70 / 100 = 3.5.
        assertEquals("3.5", second.getSugarValue());
    }
}
