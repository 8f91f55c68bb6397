/*
 * Reports whether the active network is available, returning false for a null context, a missing
 * ConnectivityManager or no active network.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 此类提供一些列与系统网络相关的操作,简化操作难度.
 *
 */
public class NetworkUtils2 {


    public static boolean isNetworkAvailable(Context c) {

        if (c == null) {

            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info != null) {
            // The result comes from isAvailable on the active network.
            return info.isAvailable();
        }

        return false;
    }


}
