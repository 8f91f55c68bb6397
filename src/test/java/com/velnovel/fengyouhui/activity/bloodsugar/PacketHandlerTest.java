/*
 * Feeds the same sensor start frame twice through the service's notify chain for user "u7", who
 * already has an ended run. The first frame must add a new run for this device with the service's
 * current record id, not uploaded and with no reconnection time. The second frame must add no row
 * and only set the reconnection time on the new run.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;

import com.clj.fastble.data.BleDevice;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The CGM sensor's start frame as the service receives it: a new run after an ended one, a reconnection otherwise. */
@RunWith(RobolectricTestRunner.class)
public class PacketHandlerTest {

    /**
     * Loads every run of user "u7" and sorts them by their own ordering. The assertions rely on
     * that order putting the newly started run at index 0.
     */
    private static List<DynamicBloodSugarDeviceData> runs() {
        List<DynamicBloodSugarDeviceData> runs =
                BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "userid", new String[]{"u7"});
        Collections.sort(runs);
        return runs;
    }

    @Test
    public void theStartFrameOpensANewRunAfterAnEndedOneAndThenOnlyMarksAReconnection() {
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        // The user flag is read when a run is created, so it must be set before any frame arrives,
        // or the new row would not match the "u7" query.
        SpUtils.putPreference(service, "stepCountUserFlag", "u7");
        // The ended run has an end time, which is what makes the first start frame open a new run
        // instead of reconnecting to this one.
        DynamicBloodSugarDeviceData ended = new DynamicBloodSugarDeviceData();
        ended.setUserId("u7");
        ended.setRecordId("r0");
        ended.setFirstConnectTime("1765000000000");
        ended.setEndTime("1765900000000");
        BloodSugarDatabase.insert(ended);
        // The sensor's address is the one the new run must record as its MAC address.
        BleDevice sensor = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02"), -50);
        // The NotifyCallback wraps a GattCallback on the service, the same path a received
        // notification takes.
        NotifyCallback notify = new NotifyCallback(new GattCallback(service), null, sensor);

        notify.onValue("5aa5010100910e");
        // Two rows: the ended run plus the new one.
        assertEquals(2, runs().size());
        DynamicBloodSugarDeviceData started = runs().get(0);
        // The service's currentRecordId is set to the new row's record id, so later frames go to
        // this run.
        assertEquals(service.currentRecordId, started.getRecordId());
        assertEquals("AA:BB:CC:DD:EE:02", started.getMacAddress());
        assertFalse(started.isUploadForBeginRecord());
        assertNull(started.getAgainConnectTime());

        // The same frame again finds an open run. The count stays at 2, and only the reconnection
        // time is filled in.
        notify.onValue("5aa5010100910e");
        assertEquals(2, runs().size());
        assertNotNull(runs().get(0).getAgainConnectTime());
    }
}
