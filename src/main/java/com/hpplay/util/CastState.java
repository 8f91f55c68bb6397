package com.hpplay.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;

import com.hpplay.bean.ClientInfo;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.link.HpplayLinkControl;
import com.hpplay.mirr.mirr.ScreenCastService;
import com.hpplay.mirr.mirr.ScreenCastThread;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

/**
 * Shared state of the cast module (link and mirror sides) and its network/system checks.
 */
public class CastState {
    public static volatile boolean ready = false;
    public static volatile boolean mirrorRunning = false;
    public static volatile boolean mirroring = false;
    public static volatile boolean rootMirror = false;
    public static boolean raopEnabled = false;

    /** Whether TransportData bodies come AES encrypted (key and IV below). */
    public static boolean transportEncrypted = false;
    public static String cipherKey;
    public static String cipherIv;

    public static MirrorStateCallback mirrorCallback;
    public static MediaProjection mediaProjection;
    public static MediaProjectionManager projectionManager;
    public static ScreenCastThread screenCast;
    public static ClientInfo clientInfo;

    public static int frameRate = 30;
    public static int width = 1280;
    public static int height = 720;
    public static String deviceId = "";
    public static String deviceName = "";

    private static int state = -1;

    /** 2 while a mirror is being opened or runs, -1 once stopped. */
    public static void setState(int newState) {
        state = newState;
        mirrorRunning = newState == 2;
    }

    public static int getState() {
        return state;
    }

    /** Clears the sender identity before it is read again. */
    public static void init() {
        deviceId = "";
        deviceName = "";
    }

    private static Context context() {
        return HpplayLinkControl.getInstance().getContext();
    }

    public static void sendBroadcast(String action) {
        Context context = context();
        if (context != null) {
            context.sendBroadcast(new Intent(action));
        }
    }

    public static void sendBroadcastWithCode(String action, int code) {
        Context context = context();
        if (context != null) {
            context.sendBroadcast(new Intent(action).putExtra("code", code));
        }
    }

    /**
     * The app key the cast vendor issued for the package. The issued key is not in this tree and no
     * setting stands in for it, so there is none (null) and the key check stays shut.
     */
    public static String getAppKey(String packageName) {
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiEnabled(WifiManager wifiManager) {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Whether the phone serves a hotspot (a receiver may join it instead of a router). */
    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        if (wifiManager == null) {
            return false;
        }
        try {
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    /** Whether the mirror service runs in this app. */
    @SuppressWarnings("deprecation")
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (ScreenCastService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAndroidTvDevice(Context context) {
        if (context == null) {
            return false;
        }
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** MediaProjection capture exists from API 21. */
    public static boolean isProjectionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** DisplayManager virtual displays exist from API 19. */
    public static boolean isDisplayManagerDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasRoot(Context context) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Capturing other apps' sound for the audio stream needs API 29. */
    public static boolean supportsRaop(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The Wi-Fi MAC of the phone as aa:bb:..., or 02:00:00:00:00:00 when the system hides it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            CastLog.warn("CastState", e.toString());
        }
        return "02:00:00:00:00:00";
    }

    /** 16 key bytes for AES: the MD5 digest of the text. */
    public static byte[] toKeyBytes(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Authorization header value for a screen code the user typed. */
    public static String buildAuthorization(String code) {
        return "Basic " + Base64.encodeToString(("happycast:" + code).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
