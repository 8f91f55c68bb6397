/*
 * Requests the Bluetooth and location permissions that match the running Android version through
 * PermissionUtils and reports the outcome to one PermissionCallback. Android 12 and newer use the
 * list that adds scan, advertise and connect, and older versions use the legacy list. A null
 * callback makes both outcomes silent. The per-permission check in isGranted reads the application
 * context from App.getInstance().
 */
package com.velnovel.fengyouhui.ble;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.velnovel.fengyouhui.app.App;

/**
 * 权限申请工具
 */
public class PermissionHelper {

    // Android 12 以下的权限
    private static final String[] LEGACY_PERMISSIONS = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // Android 12+ 的权限
    private static final String[] MODERN_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Receives the outcome of requestBlePermissions. On Android 12 and newer, onGranted can follow
     * a PermissionUtils denial.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestBlePermissions(PermissionCallback callback) {
        // Build.VERSION_CODES.S is API level 31.
        boolean isNewVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S; // Android 12+
        String[] permissions = isNewVersion ? MODERN_PERMISSIONS : LEGACY_PERMISSIONS;

        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (callback != null) {
                            // On Android 12 and later, the legacy Bluetooth and location entries can be
                            // reported denied while scan and connect are granted, so those two decide there.
                            if (isNewVersion && isGranted(Manifest.permission.BLUETOOTH_SCAN)
                                    && isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                                callback.onGranted(); // 新版本扫描和连接权限已授予时回调授权成功
                            } else {
                                callback.onDenied();
                            }
                        }
                    }
                })
                .request();
    }

    /**
     * Checks one permission on its own, whatever list was requested, so the result can differ from
     * the outcome PermissionUtils reports for the whole list.
     */
    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(App.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
