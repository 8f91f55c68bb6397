/*
 * Sends one data frame through the acknowledge path of the service's packet handling for run "r8".
 * A test subscriber on the default EventBus records the events the frame raises. The frame carries
 * a high current and a low battery, so both events must be posted, current first, and the
 * low-voltage toast shown.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.clj.fastble.data.BleDevice;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.HighIValueEvent;
import com.velnovel.fengyouhui.activity.model.LowBatteryEvent;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A data frame with a current over 1200 and a battery under 2.7 V: the service warns and tells the screens. */
@RunWith(RobolectricTestRunner.class)
public class PacketParserAlertsTest {

    /**
     * EventBus subscriber that keeps the events in arrival order, so the test can check which
     * alert came first.
     */
    public static class Screen {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(HighIValueEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(LowBatteryEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aHighCurrentAndALowBatteryAreBothReported() {
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        DynamicBloodSugarDeviceData run = new DynamicBloodSugarDeviceData();
        run.setRecordId("r8");
        run.setFirstConnectTime("1765860000000");
        BloodSugarDatabase.insert(run);
        // The frame is applied to the run named by currentRecordId, so it must point at the
        // inserted "r8" row before the frame is sent.
        service.currentRecordId = "r8";
        BleDevice sensor = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:08"), -50);
        Screen screen = new Screen();
        // Registered before the frame is sent, since events posted earlier would not reach it.
        EventBus.getDefault().register(screen);

        // packet 3, current 0x04c5 - 10 = 1211, battery 0x19 = 2.5 V
        new AckCallback(new PacketHandler(new NotifyCallback(new GattCallback(service), null, sensor), "5aa50406000300c50419f564")).success();
        // Unregistered straight after, so the default bus does not keep this subscriber for later
        // tests.
        EventBus.getDefault().unregister(screen);

        // Exactly two events: the high-current event, then the low-battery event.
        assertEquals(2, screen.events.size());
        assertTrue(screen.events.get(0) instanceof HighIValueEvent);
        assertTrue(screen.events.get(1) instanceof LowBatteryEvent);
        // The low-battery toast uses the tip_voltage_low string from the service's resources.
        assertEquals(service.getString(R.string.tip_voltage_low), ShadowToast.getTextOfLatestToast());
    }
}
