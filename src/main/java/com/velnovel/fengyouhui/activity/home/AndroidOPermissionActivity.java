/*
 * Asks for the install-packages permission through PermissionHelper as soon as the screen is
 * created, and reports the outcome to the static permissionCallback. Grant results arrive through
 * PermissionHelper's listener; onActivityResult handles results returned from another activity and
 * always finishes this screen.
 */
package com.velnovel.fengyouhui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.app.download.AppUpdateDownloader;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidOPermissionActivity extends BaseActivity {
    //权限回调函数
    public static AppUpdateDownloader.UpdateListener permissionCallback = null;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "Android 8.0权限申请页");
        properties.put("belongTo", "首页");
        return properties;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs both the matching request code and RESULT_OK. Any other code or result
        // reports failure, and the screen finishes either way.
        if (requestCode == 16061 && resultCode == RESULT_OK) {
            if (permissionCallback != null) {
                permissionCallback.onSuccess();
            }
        } else {
            if (permissionCallback != null) {
                permissionCallback.onFailed();
            }
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionHelper.getInstance().requestPermissions(this, new PermissionHelper.PermissionResultListener() {
            @Override
            public void resultStats(boolean stats) {

                // A granted result reports success and finishes, but only when a callback is set.
                // A false result does nothing here.
                if (stats) {
                    if (null != permissionCallback) {
                        permissionCallback.onSuccess();
                        finish();
                    }
                }
            }
        }, Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }


}
