package com.velnovel.fengyouhui.media.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnovel.fengyouhui.app.App;

/**
 * The state of the app's active network, read through the application context.
 */
public class NetworkUtils2 {

    /** The ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE...), -1 with none. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }

    /**
     * Whether there is an active network; with connectedOnly it must also be connected, otherwise
     * being available is enough.
     */
    public static boolean isNetworkEnabled(boolean connectedOnly) {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return false;
        }
        return connectedOnly ? info.isConnected() : info.isAvailable();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
