/*
 * Adds a listener to NetWorkReceiver's static listeners list, delivers the same connectivity
 * broadcast twice around a change to the shadowed active network, and records each boolean heard.
 * The list is static and outlives the test, so tearDown removes the listener whatever the outcome.
 */
package com.velnovel.fengyouhui.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetWorkReceiverTest {
    private final List<Boolean> heard = new ArrayList<>();
    /**
     * A method reference that appends each reported connectivity flag to heard.
     */
    private final NetWorkReceiver.NetworkListener listener = heard::add;

    @After
    public void tearDown() {
        NetWorkReceiver.listeners.remove(listener);
    }

    @Test
    public void listenersHearWhetherTheDeviceIsConnectedAfterEachChange() {
        Context context = RuntimeEnvironment.getApplication();
        NetWorkReceiver.listeners.add(listener);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // The first delivery uses Robolectric's default active network, which must count as
        // connected.
        new NetWorkReceiver().onReceive(context, change);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the second delivery report false.
        shadowOf(manager).setActiveNetworkInfo(null);
        new NetWorkReceiver().onReceive(context, change);

        assertEquals(List.of(true, false), heard);
    }
}
