/*
 * Static helpers for the player module. They convert dp to pixels with rounding, format
 * millisecond durations as clock text, and sort the active network into one of four int codes.
 */
package com.dalbevio.fosunplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.Locale;

/**
 * Screen, time and network helpers of the player module.
 */
public class DeviceHelper {
    public static final int NETWORK_NONE = 1;
    public static final int NETWORK_UNKNOWN = 2;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_MOBILE = 4;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 10
        // dp at density 2.625 gives 26.25 + 0.5, so 26 px; 1.5 dp at density 3 gives 4.5 + 0.5, so
        // 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatTime(int timeMs) {
        // Integer division drops leftover milliseconds. For example, 3725999 ms becomes 3725 s,
        // which is 1 h 2 min 5 s, so 01:02:05; 59999 ms gives 00:59.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** NETWORK_WIFI (also for ethernet), NETWORK_MOBILE, NETWORK_NONE or NETWORK_UNKNOWN. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no manager or no active network both count as NETWORK_NONE.
        if (manager == null || manager.getActiveNetwork() == null) {
            return NETWORK_NONE;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return NETWORK_UNKNOWN;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NETWORK_WIFI;
        }
        // Any other transport falls through to NETWORK_UNKNOWN.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_MOBILE;
        }
        return NETWORK_UNKNOWN;
    }
}
