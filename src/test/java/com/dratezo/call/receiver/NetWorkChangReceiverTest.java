/*
 * Checks that the call module's connectivity receiver turns CONNECTIVITY_ACTION broadcasts into
 * CallEventModel events on the default EventBus. The test class subscribes itself and keeps the
 * values of type 100007 events in posted, then unregisters after each test so it does not carry
 * over into later ones. send builds a NetworkInfo of the given type and state, broadcasts it, and
 * idles the main looper so that the receiver and any event it posts run before the assertions. The
 * tests cover a switch from Wi-Fi to mobile data and a lost network that is reported only after a
 * delay.
 */
package com.dratezo.call.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dratezo.call.model.CallEventModel;
import com.dratezo.call.model.enums.NetwrokEventStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The call module's network watcher, which the call manager registers at the app's start, as the network changes. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangReceiverTest {
    /**
     * Kept public so the test can read what the bus delivered to the handler.
     */
    public final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(CallEventModel event) {
        // Events of any other type on the same bus are ignored.
        if (event.getType() == 100007) posted.add(event.getValue());
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void send(NetworkInfo.State state, int type) {
        // The boolean is true only for CONNECTED, and no detailed state or subtype is given.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, state == NetworkInfo.State.CONNECTED, state);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiThenMobileDataIsReportedAsASwitchToMobileData() {
        // Registered inside the test, so any events posted before this line are not counted.
        EventBus.getDefault().register(this);
        send(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        send(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_WIFI);
        // Mobile, then Wi-Fi, then mobile again: the first two report GPRS and WIFI, and the third
        // reports WIFITOGPRS because the previous network was Wi-Fi.
        send(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        assertEquals(List.of(NetwrokEventStatus.GPRS, NetwrokEventStatus.WIFI, NetwrokEventStatus.WIFITOGPRS), posted);
    }

    @Test
    public void aLostNetworkIsReportedOnlyWhenStillLostThreeSecondsLater() {
        EventBus.getDefault().register(this);
        // With no active network, nothing reports a connection during the wait that follows.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        send(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_WIFI);
        // Two seconds in, nothing has been posted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(), posted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After four seconds in all, DISCONNECT has been posted exactly once, so the report comes
        // between two and four seconds after the broadcast.
        assertEquals(List.of(NetwrokEventStatus.DISCONNECT), posted);
    }
}
