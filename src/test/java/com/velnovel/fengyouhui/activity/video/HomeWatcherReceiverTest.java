/*
 * Sends the close-system-dialogs broadcast with the "homekey" reason to an open video-calling
 * screen and checks both outcomes. pressHomeOn points the app at the stub backend, opens the
 * screen with a consult order id, broadcasts, and drains the main looper. With playPosition left
 * at 0 the screen finishes. With playPosition 1, overlay permission granted and a floating-window
 * service ready to bind, the screen stays open and the shared player state shows playing, muted
 * and a buffer size of 1.
 */
package com.velnovel.fengyouhui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.service.FloatVideoWindowService;
import com.velnovel.fengyouhui.utils.PlayerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

import backend.Backend;

/** The home key as the call screen's receiver hears it: it closes the screen out of a call, minimizes it in one. */
@RunWith(RobolectricTestRunner.class)
public class HomeWatcherReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    /**
     * PlayerState fields are static and outlive a test, so they are reset here to keep one test's
     * values out of the next.
     */
    @After
    public void reset() throws Exception {
        backend.stop();
        PlayerState.playPosition = 0;
        PlayerState.isPlaying = false;
        PlayerState.isMuted = false;
    }

    private VideoCallingActivity pressHomeOn() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(app, VideoCallingActivity.class).putExtra("consultOrderId", "88");
        VideoCallingActivity activity = Robolectric.buildActivity(VideoCallingActivity.class, intent).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Draining the main looper delivers the broadcast to the screen's receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void outOfACallTheHomeKeyClosesTheScreen() throws Exception {
        assertTrue(pressHomeOn().isFinishing());
    }

    @Test
    public void inACallTheHomeKeyMovesTheVideoToTheFloatingWindow() throws Exception {
        // Set before the screen opens. With it the home key keeps the screen open, while the other
        // test, which leaves it at 0, sees the screen close.
        PlayerState.playPosition = 1;
        ShadowSettings.setCanDrawOverlays(true);
        FloatVideoWindowService window = Robolectric.buildService(FloatVideoWindowService.class).create().get();
        // Robolectric hands this binder to any bindService call for the floating-window component,
        // so the screen gets a FloatVideoBinder from the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatVideoWindowService.class),
                window.new FloatVideoBinder());
        assertFalse(pressHomeOn().isFinishing());
        assertTrue(PlayerState.isPlaying);
        assertTrue(PlayerState.isMuted);
        assertEquals(1, PlayerState.bufferSize);
        // A service connection is still bound after the home key.
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
