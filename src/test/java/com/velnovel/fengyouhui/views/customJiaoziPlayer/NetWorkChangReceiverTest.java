/*
 * Registers the receiver with the application for connectivity broadcasts, sends hand-built
 * connectivity intents, and records each listener callback by name so the order can be asserted. A
 * connected network is reported at once. A lost one is only reported after the receiver re-reads
 * the active network two seconds later.
 */
package com.velnovel.fengyouhui.views.customJiaoziPlayer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkChangReceiverTest {
    /**
     * Callback names in the order they arrive; JUnit makes a new instance for each test, so
     * nothing carries over between tests.
     */
    private final List<String> calls = new ArrayList<>();

    private NetWorkChangReceiver registeredReceiver() {
        NetWorkChangReceiver receiver = new NetWorkChangReceiver();
        receiver.setOnNetStateChangeListener(new NetWorkChangReceiver.OnNetStateChangeListener() {
            @Override public void onWifiTo4G() { calls.add("4G"); }
            @Override public void on4GToWifi() { calls.add("wifi"); }
            @Override public void onNetDisconnected() { calls.add("disconnected"); }
            @Override public void onNetConnected() { calls.add("connected"); }
        });
        // Registering on the application is what lets sendBroadcast reach the receiver; without it
        // no callback would run.
        RuntimeEnvironment.getApplication().registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    /**
     * Builds the broadcast's network info with a detailed state matching the given state, subtype
     * 0 and availability true.
     */
    private static Intent connectivity(int type, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
    }

    @Test
    public void aConnectedWifiIsReportedThenTheConnection() {
        registeredReceiver();
        RuntimeEnvironment.getApplication().sendBroadcast(connectivity(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        // sendBroadcast only queues delivery on the main looper; idling the looper runs onReceive.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("wifi", "connected"), calls);
    }

    @Test
    public void aLostConnectionIsReportedOnlyAfterTheTwoSecondRecheck() {
        registeredReceiver();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Intent lost = connectivity(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        // The active network is set to the same disconnected info, so the receiver's later
        // re-check still finds no connection.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(lost.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO));
        RuntimeEnvironment.getApplication().sendBroadcast(lost);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Right after the broadcast nothing is reported, because the disconnect waits for the
        // delayed re-check.
        assertEquals(List.of(), calls);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("disconnected"), calls);
    }
}
