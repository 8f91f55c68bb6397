/*
 * Drives the service through create and one start command under Robolectric, then advances the
 * main looper's clock to see the foreground state end.
 */
package com.velnovel.fengyouhui.views.X5WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;

/** The X5 warm-up service, started by intent: it enters the foreground and leaves it after 5.5 s. */
@RunWith(RobolectricTestRunner.class)
public class X5NetServiceTest {

    @Test
    public void runsBrieflyInTheForeground() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5NetService.class);
        // startCommand(0, 1) passes no flags and start id 1, as the system does for a first start.
        X5NetService service = Robolectric.buildService(X5NetService.class, intent).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        assertEquals(10011001, shadow.getLastForegroundNotificationId());
        assertFalse(shadow.isForegroundStopped());

        // Advancing the looper's virtual clock by 5500 ms runs the delayed work posted during the
        // start; a delay any longer would leave isForegroundStopped false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertTrue(shadow.isForegroundStopped());
    }
}
