/*
 * A started service that keeps the name of the Wi-Fi last seen, or null when offline, and compares
 * it on every connectivity broadcast. Only a real change clears DeviceManager's receivers and
 * sends the same broadcast a search with no result sends, so repeated broadcasts for one network
 * leave the list alone.
 */
package com.hpplay.device;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;
import com.hpplay.util.DeviceManager;

/**
 * Watches the network: when the phone changes or loses its network, the receivers found on the old
 * one are dropped and the change is broadcast.
 */
public class NetworkStateService extends Service {
    private String lastNetwork;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String now = CastState.isNetworkConnected(context) ? CastState.getWifiName(context) : null;
            // Null-safe comparison: offline to offline is no change, while a network going to null
            // or to another name is; e.g. "home" then null clears the list.
            if (lastNetwork == null ? now != null : !lastNetwork.equals(now)) {
                CastLog.info("NetworkStateService", "network " + lastNetwork + " -> " + now);
                DeviceManager.getInstance().clear();
                CastState.sendBroadcast("com.hpplaysdk.happycast.notedevice");
            }
            lastNetwork = now;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Seeded before registering so the first broadcast, which the sticky connectivity action
        // delivers at once, does not count as a change.
        lastNetwork = CastState.isNetworkConnected(this) ? CastState.getWifiName(this) : null;
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
