/*
 * Reports connection details through a lazily created process-wide instance: whether the active
 * network is Wi-Fi or Ethernet, the Wi-Fi signal strength, and the app's version name, which is
 * cached after the first lookup.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkHelper {
    private static NetworkHelper instance;
    private int wifiRssi;
    private String versionName;

    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    public int getSignalStrength(Context context) {
        // Returns 0 when NetworkUtils.isConnected() is false. Off Wi-Fi and Ethernet, it returns the
        // wifiRssi field, which this class never assigns.
        if (!NetworkUtils.isConnected()) {
            return 0;
        }

        if (isWifiConnected(context)) {
            return getWifiRssi(context);
        } else {
            return wifiRssi;
        }
    }

    /**
     * Returns 0 when not on Wi-Fi or Ethernet, and also below API 24, where the RSSI is never
     * read; otherwise the value is the WifiManager RSSI in dBm.
     */
    public int getWifiRssi(Context context) {
        if (!isWifiConnected(context)) {
            return 0;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rssi = wifiInfo.getRssi();
        }
        return rssi;
    }

    public String getVersionName(Context context) {
        // A failed lookup caches "0.0" too, so later calls return it without asking the
        // PackageManager again.
        if (versionName != null && versionName.length() > 0) {
            return versionName;
        }
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "0.0";
        }
        return versionName;
    }

    /**
     * Returns false when the connectivity service or the active network is null.
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                int type = activeNetwork.getType();
                // Ethernet counts as connected here, so callers of getWifiRssi also read
                // WifiManager while on Ethernet.
                return (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager
                        .TYPE_ETHERNET) && activeNetwork.isConnected();
            }
        }
        return false;
    }
}
