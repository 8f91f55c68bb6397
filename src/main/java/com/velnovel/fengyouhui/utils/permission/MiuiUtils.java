package com.velnovel.fengyouhui.utils.permission;

import android.content.Context;

/**
 * Float window permission on MIUI ROMs, which keep it as the SYSTEM_ALERT_WINDOW app op.
 */
public class MiuiUtils {

    public static boolean checkFloatWindowPermission(Context context) {
        return GenericOverlayChecker.checkFloatWindowPermission(context);
    }
}
