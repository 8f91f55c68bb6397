package com.velnovel.fengyouhui.utils.permission;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells the ROM of the device from Build fields and system properties, so that the float window
 * permission is checked the way that ROM keeps it.
 */
public class RomDetector {

    // MIUI
    public static boolean isLegacyRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    // Flyme (Meizu)
    public static boolean isManufacturerRom() {
        return manufacturer().contains("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme"));
    }

    // EMUI (Huawei)
    public static boolean isHuaweiRom() {
        return manufacturer().contains("huawei");
    }

    // 360 (Qiku)
    public static boolean isCustomRom() {
        return manufacturer().contains("qiku") || manufacturer().contains("360");
    }

    // 其它标准 Android 系统
    public static boolean isGenericRom() {
        return !isLegacyRom() && !isManufacturerRom() && !isHuaweiRom() && !isCustomRom();
    }

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
