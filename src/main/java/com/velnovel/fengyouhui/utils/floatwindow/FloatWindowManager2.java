/*
 * Answers whether the app may draw overlay windows, through a lazily created shared instance.
 * isOverlayAllowed calls hasOverlayPermission. Below Android M, that picks a ROM-specific checker
 * by asking RomDetector in a fixed order; from M onward it calls Settings.canDrawOverlays through
 * reflection. Each checker delegates to a static checkFloatWindowPermission on a helper from the
 * permission package.
 */
package com.velnovel.fengyouhui.utils.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.velnovel.fengyouhui.utils.permission.GenericOverlayChecker;
import com.velnovel.fengyouhui.utils.permission.HuaweiUtils;
import com.velnovel.fengyouhui.utils.permission.ManufacturerOverlayChecker;
import com.velnovel.fengyouhui.utils.permission.MiuiUtils;
import com.velnovel.fengyouhui.utils.permission.QikuUtils;
import com.velnovel.fengyouhui.utils.permission.RomDetector;

import java.lang.reflect.Method;

public class FloatWindowManager2 {
    private static volatile FloatWindowManager2 instance;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    public boolean visible = false;
    private boolean enabled = true;
    private Dialog dialog;

    private boolean hasOverlayPermission(Context context) {
        // Before M the answer comes only from the ROM helpers, and the first RomDetector test that
        // matches wins, so a ROM matching several tests goes to the earlier branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 根据设备类型选择检测策略
            if (RomDetector.isLegacyRom()) {  // MIUI 等定制系统
                return checkLegacyOverlay(context);
            } else if (RomDetector.isManufacturerRom()) {
                return checkManufacturerOverlay(context);
            } else if (RomDetector.isHuaweiRom()) { // 华为系统
                return checkAppOpsOverlay(context);
            } else if (RomDetector.isCustomRom()) {
                return checkCustomOverlay(context);
            } else if (RomDetector.isGenericRom()) {
                return checkGenericOverlay(context);
            }
            // Reached when no RomDetector test matches; it uses the same checker as the generic
            // branch.
            return checkGenericOverlay(context); // 标准 Android 系统
        } else {
            return canDrawOverlaysByReflection(context);
        }
    }

    // 通过反射调用 Settings.canDrawOverlays 检测
    private boolean canDrawOverlaysByReflection(Context context) {
        // Manufacturer ROMs use their own checker on every API level, ahead of the reflective
        // call.
        if(RomDetector.isManufacturerRom()){
            return checkManufacturerOverlay(context);
        }
        // Starts true, so if the method lookup or invoke throws, the exception is logged and true
        // is returned.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method method = Settings.class.getDeclaredMethod("canDrawOverlays",
                        Context.class);
                // canDrawOverlays is static, so invoke gets a null receiver, and the boxed result
                // is cast back to Boolean.
                result = (Boolean) method.invoke(null, context);
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
        return result;
    }

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that read it without locking.
     */
    public static FloatWindowManager2 getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager2.class) {
                if (instance == null) {
                    instance = new FloatWindowManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 华为系统检测
     */
    private boolean checkAppOpsOverlay(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkManufacturerOverlay(Context context) {
        return ManufacturerOverlayChecker.checkFloatWindowPermission(context);
    }

    private boolean checkLegacyOverlay(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }

    private boolean checkGenericOverlay(Context context) {
        return GenericOverlayChecker.checkFloatWindowPermission(context);
    }

    private boolean checkCustomOverlay(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    /**
     * Clears the dialog field on both outcomes and returns the permission result unchanged.
     */
    public boolean isOverlayAllowed(Context context) {
        if (!hasOverlayPermission(context)) {
            dialog = null;
            return false;
        }
        dialog = null;
        return true;
    }
}
