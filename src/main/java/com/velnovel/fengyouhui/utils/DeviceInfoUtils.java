package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The identifier of this device: its Android ID (null when the system has none).
 */
public class DeviceInfoUtils {

    public static String getDeviceIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
