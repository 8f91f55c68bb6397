/*
 * Runs ConnectRespiratorActivity under Robolectric against scripted ventilators attached through
 * a.n() under a fixed address, and in the first test against a local Backend as well. Each test
 * attaches its device before building the activity, calls onBluetoothReady and taps the one row
 * the scan lists. It then either waits on the main looper or pushes notify frames itself to steer
 * the handshake. VENTILATOR answers every step on its own, while CountingVentilator answers only
 * the password and counts the rest, which lets a test pick the ping reply. The attached devices
 * and the Backend last past a test unless stop() releases them.
 */
package com.velnovel.fengyouhui.respirator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.inuker.bluetooth.newlibrary.a;
import com.inuker.bluetooth.newlibrary.model.BleGattCharacter;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.model.BleGattService;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import backend.Backend;

/** Binding a ventilator as the respirator navigator opens the screen: scan, pick, the device's handshake, upload. */
@RunWith(RobolectricTestRunner.class)
public class ConnectRespiratorActivityTest {
    /**
     * Address each test attaches its ventilator under and pushes notifications to.
     */
    private static final String MAC = "C0:FF:EE:00:00:01";
    /**
     * Service holding both characteristics; profile() declares WRITE with 0x08 and NOTIFY with
     * 0x10, the values of Android's PROPERTY_WRITE and PROPERTY_NOTIFY flags.
     */
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /**
     * Built over the stubs/backend/json directory; it is started only in the first test but
     * stopped after each.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    /** Answers the password with its echo, the first ping with "ready", standby with its serial number. */
    private static final a.Device VENTILATOR = new a.Device() {
        public String name() {
            return "Breas Z1";
        }

        public BleGattProfile profile() {
            return new BleGattProfile(Collections.singletonList(new BleGattService(SERVICE, Arrays.asList(
                    new BleGattCharacter(WRITE, 0x08), new BleGattCharacter(NOTIFY, 0x10)))));
        }

        // Only the first byte of a write picks the reply, and each reply is pushed from inside
        // onWrite on SERVICE and NOTIFY; a first byte other than 0x69, 0x6A or 0x33 gets no
        // answer.
        public void onWrite(String mac, UUID service, UUID character, byte[] value, a client) {
            if (value[0] == 0x69) {
                client.push(mac, SERVICE, NOTIFY, new byte[]{0x06, 0x04, 0x69, 0x00});
            } else if (value[0] == 0x6A) {
                // The fourth byte is 0x05 here, as in the frames the last test pushes before
                // standby is written; the other tests put 0x01 and 0x03 there and the handshake
                // ends.
                client.push(mac, SERVICE, NOTIFY, new byte[]{0x06, 0x05, 0x6A, 0x05, 0x00});
            } else if (value[0] == 0x33) {
                // The reply carries the characters SN0000007.
                client.push(mac, SERVICE, NOTIFY, new byte[]{0x06, 0x0C, 0x33, 'S', 'N', '0', '0', '0', '0', '0', '7', 0x00});
            }
        }
    };

    @After
    public void stop() throws Exception {
        // Runs after each test so that a device attached in one test is no longer attached in the
        // next.
        a.n().detachAll();
        backend.stop();
    }

    @Test
    public void findsTheVentilatorBindsItsSerialAndCloses() throws Exception {
        // The value backend.start() returns goes under the domain-name key before loadDomainNames
        // and before the activity is built; the later check for /api/bind_device shows the binding
        // request reached this backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // Attaching before onBluetoothReady is what makes the scan list exactly one row.
        a.n().attach(MAC, VENTILATOR);
        ConnectRespiratorActivity activity = Robolectric.buildActivity(ConnectRespiratorActivity.class).setup().get();

        activity.onBluetoothReady();
        DeviceListAdapter list = (DeviceListAdapter) ((androidx.recyclerview.widget.RecyclerView)
                activity.findViewById(R.id.rv_device_list)).getAdapter();
        assertEquals(1, list.getItemCount());
        // Creating and binding a holder by hand gives a clickable row without laying out the
        // RecyclerView.
        DeviceListAdapter.DeviceViewHolder row = list.onCreateViewHolder(new FrameLayout(activity), 0);
        list.onBindViewHolder(row, 0);
        row.itemView.performClick();
        // layout_binding must be visible straight after the tap, before any looper work runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_binding).getVisibility());

        // idle() runs only tasks already queued on the main looper, so the real 50 ms sleeps, 30
        // of them for about 1.5 s, give work on other threads time to post back before the backend
        // is checked.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().contains("/api/bind_device"));
        // Advancing the looper clock by 3 s runs tasks posted with a delay up to then; only after
        // that must the activity be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    /** Answers the password with its echo and counts the pings and standby commands it gets. */
    private static final class CountingVentilator implements a.Device {
        /**
         * Writes whose first byte is 0x6A; none gets a reply, so the tests push the ping reply
         * themselves.
         */
        int pings;
        /**
         * Writes whose first byte is 0x33, also left unanswered.
         */
        int standbys;

        public String name() {
            return "Breas Z1";
        }

        public BleGattProfile profile() {
            // Same service and characteristics as VENTILATOR, so both devices look alike to the
            // screen.
            return VENTILATOR.profile();
        }

        public void onWrite(String mac, UUID service, UUID character, byte[] value, a client) {
            if (value[0] == 0x69) {
                client.push(mac, SERVICE, NOTIFY, new byte[]{0x06, 0x04, 0x69, 0x00});
            } else if (value[0] == 0x6A) {
                pings++;
            } else if (value[0] == 0x33) {
                standbys++;
            }
        }
    }

    /** Taps the found device, then waits out the screen's double-tap guard so that the next tap counts. */
    private static void pick(ConnectRespiratorActivity activity) throws InterruptedException {
        DeviceListAdapter list = (DeviceListAdapter) ((androidx.recyclerview.widget.RecyclerView)
                activity.findViewById(R.id.rv_device_list)).getAdapter();
        DeviceListAdapter.DeviceViewHolder row = list.onCreateViewHolder(new FrameLayout(activity), 0);
        list.onBindViewHolder(row, 0);
        row.itemView.performClick();
        // Idling runs the work the tap queued before the real pause starts.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
    }

    @Test
    public void aCountdownAtZeroShowsTheFailureAndStopsThePings() throws Exception {
        CountingVentilator ventilator = new CountingVentilator();
        a.n().attach(MAC, ventilator);
        ConnectRespiratorActivity activity = Robolectric.buildActivity(ConnectRespiratorActivity.class).setup().get();
        activity.onBluetoothReady();
        pick(activity);
        // Two seconds of looper time give the screen room to send pings, which the device counts
        // without answering; at least one must arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ventilator.pings > 0);

        // The test pushes the ping reply itself, with 0x01 as its fourth byte, and the failure
        // panel must show at once.
        a.n().push(MAC, SERVICE, NOTIFY, new byte[]{0x06, 0x05, 0x6A, 0x01, 0x00});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        // The count taken after the failure must not change over 3 more seconds, which shows the
        // pings stopped.
        int pings = ventilator.pings;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(pings, ventilator.pings);
    }

    @Test
    public void aRetriedBindingAnswersTheStandbyRequestAgain() throws Exception {
        CountingVentilator ventilator = new CountingVentilator();
        a.n().attach(MAC, ventilator);
        ConnectRespiratorActivity activity = Robolectric.buildActivity(ConnectRespiratorActivity.class).setup().get();
        activity.onBluetoothReady();
        pick(activity);
        // With 0x05 as its fourth byte the ping reply leads the screen to write one standby
        // command before this call returns.
        a.n().push(MAC, SERVICE, NOTIFY, new byte[]{0x06, 0x05, 0x6A, 0x05, 0x00});
        assertEquals(1, ventilator.standbys);
        a.n().b(MAC); // the device drops the link: the binding fails
        // Losing the link mid-binding shows the same failure panel as a refusal.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());

        ((android.widget.TextView) activity.findViewById(R.id.btn_retry)).performClick();
        // After retry, tapping the row again runs the handshake a second time on the same attached
        // device.
        pick(activity);
        a.n().push(MAC, SERVICE, NOTIFY, new byte[]{0x06, 0x05, 0x6A, 0x05, 0x00});
        // A second standby write shows the retried binding gets past the ping step again.
        assertEquals(2, ventilator.standbys);
    }
}
