package com.dratezo.call.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dratezo.call.model.CallEventModel;
import com.dratezo.call.model.enums.NetwrokEventStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The call module's network watcher, which the call manager registers at the app's start: Wi-Fi, then a switch to mobile data. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangReceiverTest {

    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(CallEventModel event) {
            if (event.getType() == 100007) posted.add(event.getValue());
        }
    }

    private static void connected(Application app, int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiThenMobileDataIsReportedAsASwitchToMobileData() {
        Application app = RuntimeEnvironment.getApplication();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            connected(app, ConnectivityManager.TYPE_MOBILE);
            connected(app, ConnectivityManager.TYPE_WIFI);
            connected(app, ConnectivityManager.TYPE_MOBILE);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(List.of(NetwrokEventStatus.GPRS, NetwrokEventStatus.WIFI, NetwrokEventStatus.WIFITOGPRS), events.posted);
    }
}
