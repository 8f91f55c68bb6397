package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app, where the user grants the permissions it asked for.
 */
public class AppSettingUtil {

    public static void openAppDetailSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The permissions of the app are listed on its details page. */
    public static void openPermissionSetting(Context context) {
        openAppDetailSetting(context);
    }

    public static void openSettings(Activity activity) {
        openAppDetailSetting(activity);
    }
}
