package com.hpplay.mirr.capability;

import android.os.Build;

import java.io.File;

/**
 * What this phone can mirror with: screen capture (API 21 MediaProjection) or a rooted system.
 */
public class MirrorCapability {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
