/*
 * Two Robolectric tests of the ECG connection screen. The first hands `a.n()` a fake recorder,
 * starts the screen from the web page's bridge call, clicks connect and checks that the screen
 * closes. The second shows a tip dialog, recreates the activity and checks that the dialog is not
 * restored. `detach` calls `detachAll` after each test, because the first test attaches a device
 * that should not carry over.
 */
package com.velnovel.fengyouhui.activity.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.inuker.bluetooth.newlibrary.a;
import com.inuker.bluetooth.newlibrary.model.BleGattProfile;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.jsdispatch.JsPage;
import com.velnovel.fengyouhui.views.dialog.BleTipDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

/** The ECG device page the web page opens: a recorder in reach is found, connected from its row, and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class ConnectedBlueActivityTest {
    /**
     * Used only as the address passed to attach; no assertion reads it.
     */
    private static final String MAC = "C0:FF:EE:00:00:02";

    @After
    public void detach() {
        a.n().detachAll();
    }

    @Test
    public void aFoundRecorderConnectsAndThePageCloses() {
        // The fake recorder has a fixed name and a GATT profile with no services, and it ignores
        // every write without replying.
        a.n().attach(MAC, new a.Device() {
            public String name() { return "云帆心电仪"; }
            public BleGattProfile profile() { return new BleGattProfile(Collections.emptyList()); }
            public void onWrite(String mac, UUID service, UUID character, byte[] value, a client) { }
        });
        JsPage page = JsPage.open();
        // The activity's intent comes from this bridge call with type ecg, so its extras are the
        // ones the web page sends rather than ones built by the test.
        page.call("webViewCreateBleConnection", "{\"type\":\"ecg\"}");
        ConnectedBlueActivity activity = Robolectric.buildActivity(ConnectedBlueActivity.class, page.nextStartedActivity()).setup().get();
        JsPage.idle();

        TextView connect = activity.findViewById(R.id.connect);
        connect.performClick();
        // Connecting runs on the main looper's clock. Advancing it two seconds lets any work
        // posted with a delay of up to that length run before the label and the finish state are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("连接成功", connect.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTipShowingWhenThePageRotatesCloses() {
        ActivityController<ConnectedBlueActivity> controller = Robolectric.buildActivity(ConnectedBlueActivity.class).setup();
        BleTipDialog.createBuilder(controller.get()).setTitle("提示").setTitleColor(R.color.black)
                .setContent("确定与当前记录仪断开连接？").show();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one, as a rotation does. A lookup by the
        // dialog's class-name tag must then give null in the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(BleTipDialog.class.getName()));
    }
}
