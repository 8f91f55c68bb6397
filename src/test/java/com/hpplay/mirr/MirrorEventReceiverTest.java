/*
 * Seeds the static CastState as mirroring with state 2, then feeds intents straight to onReceive
 * without registering the receiver. The effect of a broadcast lands after onReceive returns, so
 * the test waits or polls before checking. CastState is static, so these values are set at the
 * start of the test rather than assumed.
 */
package com.hpplay.mirr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hpplay.util.CastState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The receiver a running mirror registers for the TV's broadcasts: "disconnected" ends the mirror, other casting
 * broadcasts leave it running.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorEventReceiverTest {

    @Test
    public void theDisconnectBroadcastEndsTheMirrorAndOthersDoNot() throws Exception {
        CastState.mirroring = true;
        CastState.setState(2);
        MirrorEventReceiver receiver = new MirrorEventReceiver(new ScreenMirror());

        // A casting broadcast other than disconnect; the 300 ms pause gives any work it starts
        // time to run before checking that mirroring is still on.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("com.hpplaysdk.happycast.startmirror"));
        Thread.sleep(300);
        assertTrue(CastState.mirroring);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("com.hpplaysdk.happycast.disconnectdevice"));
        // Polls up to 40 × 50 ms, about 2 s, for state -1, and stops early once it is reached; if
        // it never is, the assertion below fails.
        for (int i = 0; i < 40 && CastState.getState() != -1; i++) {
            Thread.sleep(50);
        }
        assertEquals(-1, CastState.getState());
        assertFalse(CastState.mirroring);
    }
}
