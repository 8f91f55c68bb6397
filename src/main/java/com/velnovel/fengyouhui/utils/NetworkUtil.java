package com.velnovel.fengyouhui.utils;

import android.content.Context;

/**
 * Whether the device has a network to send a request on.
 */
public class NetworkUtil {

    public static boolean CheckConnection(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }
}
