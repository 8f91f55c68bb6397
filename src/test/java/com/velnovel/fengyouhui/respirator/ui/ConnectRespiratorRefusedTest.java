/*
 * Attaches a ventilator that answers the password with its echo and every other write with a
 * refusal frame. The test then taps its row and checks the failure panel's texts and that retry
 * shows the list again. Unlike the success test no real waiting is needed: one idle of the main
 * looper after the tap is enough for the refusal to show.
 */
package com.velnovel.fengyouhui.respirator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inuker.bluetooth.newlibrary.a;
import com.inuker.bluetooth.newlibrary.model.BleGattCharacter;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.inuker.bluetooth.newlibrary.model.BleGattService;
import com.velnovel.fengyouhui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/** A ventilator that refuses the binding (status 0x03 in its reply to the first ping): the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class ConnectRespiratorRefusedTest {
    /**
     * Same service and notify UUIDs as ConnectRespiratorActivityTest; the write characteristic's
     * UUID is written inline in profile().
     */
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    /**
     * Detaches the device after the test so that later tests do not find it in their scans.
     */
    @After
    public void detach() {
        a.n().detachAll();
    }

    @Test
    public void aRefusedBindingShowsTheFailureAndRetryGoesBackToTheList() {
        a.n().attach("C0:FF:EE:00:00:02", new a.Device() {
            public String name() {
                return "Breas Z1";
            }

            public BleGattProfile profile() {
                return new BleGattProfile(Collections.singletonList(new BleGattService(SERVICE, Arrays.asList(
                        new BleGattCharacter(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"), 0x08),
                        new BleGattCharacter(NOTIFY, 0x10)))));
            }

            public void onWrite(String mac, UUID service, UUID character, byte[] value, a client) {
                // Any write whose first byte is not 0x69, the first ping included, gets the frame
                // with 0x03 as its fourth byte, so the handshake stops at that ping.
                byte[] reply = value[0] == 0x69 ? new byte[]{0x06, 0x04, 0x69, 0x00} : new byte[]{0x06, 0x05, 0x6A, 0x03, 0x00};
                client.push(mac, SERVICE, NOTIFY, reply);
            }
        });
        ConnectRespiratorActivity activity = Robolectric.buildActivity(ConnectRespiratorActivity.class).setup().get();
        activity.onBluetoothReady();
        DeviceListAdapter list = (DeviceListAdapter) ((androidx.recyclerview.widget.RecyclerView)
                activity.findViewById(R.id.rv_device_list)).getAdapter();
        DeviceListAdapter.DeviceViewHolder row = list.onCreateViewHolder(new FrameLayout(activity), 0);
        list.onBindViewHolder(row, 0);
        row.itemView.performClick();
        // One idle runs the work the tap queued; the replies pushed inside onWrite need no further
        // wait.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        // After a refusal the hint reads "binding failed", and the btn_retry that reads "rescan"
        // after an empty scan now reads "rebind".
        assertEquals("绑定失败", ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());
        TextView retry = activity.findViewById(R.id.btn_retry);
        assertEquals("重新绑定", retry.getText().toString());
        retry.performClick();
        // Retry here brings back layout_list, the device list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_list).getVisibility());
    }
}
