/*
 * Reports whether any of a set of runtime permissions is currently denied, checking against the
 * application context kept from construction.
 */
package com.dratezo.call.utils.permison;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    PermissionsChecker(Context context) {
        // Keeping the application context, not the passed one, avoids holding an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * 判断是否缺少某个权限
     */
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Stops at the first denied permission; an empty list yields false.
     */
    boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
