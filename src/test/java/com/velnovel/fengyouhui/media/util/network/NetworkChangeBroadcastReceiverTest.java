package com.velnovel.fengyouhui.media.util.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network watcher, declared in the manifest with no filter and registered by nothing: a connectivity change
 * marks the network as changing and arms the ten-second reset.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeBroadcastReceiverTest {

    @Test
    public void aChangeMarksTheNetworkChangingAndArmsTheReset() {
        NetworkChangeBroadcastReceiver receiver = new NetworkChangeBroadcastReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(receiver.networkChanging);
        assertTrue(receiver.timerActive);
        assertNotNull(receiver.resetTask);
        receiver.timer.cancel();
    }
}
