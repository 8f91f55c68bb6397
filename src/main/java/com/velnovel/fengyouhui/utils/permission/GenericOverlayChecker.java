/*
 * Answers whether the app may draw over other apps. On API 23 and later it asks
 * Settings.canDrawOverlays. Before that it calls AppOpsManager's hidden checkOp through
 * reflection, and any failure of that call answers false.
 */
package com.velnovel.fengyouhui.utils.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Float window permission of standard Android: Settings.canDrawOverlays from API 23, before that
 * the SYSTEM_ALERT_WINDOW app op (op 24), read through the hidden AppOpsManager.checkOp.
 */
public class GenericOverlayChecker {
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // checkOp returns a mode, and only MODE_ALLOWED counts as granted, so the ignored,
            // errored and default modes all answer false.
            return (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("GenericOverlayChecker", Log.getStackTraceString(e));
        }
        return false;
    }
}
