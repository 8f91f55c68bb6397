/*
 * Handles connectivity broadcasts: it reads the active network and gives each listener in the
 * shared static list one connected flag.
 */
package com.velnovel.fengyouhui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners whether the device is connected each time connectivity changes.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    public interface NetworkListener {
        void onNetworkChanged(boolean connected);
    }

    /**
     * Shared across the app and public, so listeners add and remove themselves directly; the list
     * is not synchronized.
     */
    public static final List<NetworkListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager or no active network counts as disconnected.
        boolean connected = info != null && info.isConnected();
        // Iterating over a copy lets a listener remove itself during the call without breaking the
        // loop.
        for (NetworkListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkChanged(connected);
        }
    }
}
