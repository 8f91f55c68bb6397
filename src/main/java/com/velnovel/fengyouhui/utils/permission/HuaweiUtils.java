package com.velnovel.fengyouhui.utils.permission;

import android.content.Context;

/**
 * Float window permission on Huawei ROMs, which keep it as the SYSTEM_ALERT_WINDOW app op.
 */
public class HuaweiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return GenericOverlayChecker.checkFloatWindowPermission(context);
    }
}
