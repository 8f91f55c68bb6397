/*
 * Requests Android runtime permissions one at a time through a single shared instance and reports
 * one granted-or-not answer to a PermissionResultListener. requestPermissions walks the array and
 * counts entries that are already granted in grantedCount. At the first missing entry it either
 * asks the system through RxPermissions or, if that permission was refused less than 48 hours ago,
 * shows an explanatory dialog at once. A granted prompt re-enters requestPermissions with the same
 * array. A refusal stores the time in preferences and opens the dialog, whose buttons lead to the
 * app's settings page or report false.
 */
package com.velnovel.fengyouhui.utils.floatwindow;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.SpUtils;

public class PermissionHelper {
    /**
     * Created eagerly, so every caller shares the context and grantedCount fields below.
     */
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    /**
     * Activity most recently passed to requestPermissions or hasPermissions; the dialog is shown
     * on it and the settings screen is started from it.
     */
    private Context context;
    /**
     * Number of entries found granted in the current pass, compared with the array length to
     * decide success.
     */
    int grantedCount;

    private PermissionHelper() {

    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(final Activity context, final PermissionResultListener listener, String... permissions) {
        this.context = context;
        if (permissions != null && permissions.length > 0) {
            // Reset on every pass, because a pass re-entered from onPermissionResult checks the
            // whole array again from its start.
            grantedCount = 0;

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // The overlay permission is not granted through the runtime prompt, so it is
                // checked with isOverlayAllowed and, if missing, goes straight to the dialog.
                if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
                        if (!FloatWindowManager2.getInstance().isOverlayAllowed(context)) {
                            showPermissionDialog(listener, permission);
                            return;
                        } else {
                            grantedCount++;
                        }
                    // Skips the package-manager check below, which does not apply to the overlay
                    // permission.
                    continue;
                }
                if (ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    // isRequestExpired is true when no refusal was recorded or the last one is at
                    // least 48 hours old; otherwise the user only sees the dialog.
                    if (isRequestExpired(permission)) {//超过48小时,再次请求
                        RxPermissions rxPermission = new RxPermissions(context);
                        // The result arrives later, and onPermissionResult carries the walk on
                        // from there.
                        rxPermission.request(permission)
                                .subscribe(granted -> {
                                    onPermissionResult(permissions,listener,context,permission,granted);
                                });
                    } else {
                        showPermissionDialog(listener, permission);
                    }
                    // Only one missing permission is handled per pass; the listener hears the
                    // outcome later from the prompt callback or the dialog buttons.
                    return;
                } else {
                    grantedCount++;
                }
            }
            // Reached only when no entry was missing, e.g. three granted permissions give
            // grantedCount 3 and report true.
            if (grantedCount == permissions.length) {
                if (listener != null) {
                    listener.resultStats(true);
                }
            }
        } else {
            // A null or empty array counts as granted.
            if (listener != null) {
                listener.resultStats(true);
            }
        }
    }

    /**
     * For example, with [A, B] and neither granted: A is prompted and granted, so grantedCount
     * becomes 1, which is not 2. The re-entered pass resets the count, counts A as 1, and prompts
     * for B; granting B makes the count 2 and reports true.
     */
    private void onPermissionResult(String[] permissions,PermissionResultListener listener,Activity activity, String permission, Boolean granted) throws Exception {
        if (granted) {
            grantedCount++;
            if (grantedCount == permissions.length) {
                if (listener != null) {
                    listener.resultStats(granted);
                }
            } else {
                requestPermissions(activity, listener, permissions);
            }
        } else {
            // Stores the refusal time in milliseconds as text, keyed by the permission name, for
            // isRequestExpired to read.
            SpUtils.putPreference(App.getInstance(), permission, System.currentTimeMillis() + "");//记录上次请求时间戳
            showPermissionDialog(listener, permission);
        }
    }

    private boolean isRequestExpired(String permission) {
        String requestTimeStr = (String) SpUtils.getPreference(App.getInstance(), permission, "");
        if (!TextUtils.isEmpty(requestTimeStr)) {
            long requestTimeStamp = Long.parseLong(requestTimeStr);
            // Whole elapsed hours by integer division, e.g. 47 hours 59 minutes gives 47 (not
            // expired) and 48 hours gives 48 (expired).
            long requestExpired = (System.currentTimeMillis() - requestTimeStamp) / 1000/3600;
            return requestExpired>=48;
        }
        return true;
    }


    /**
     * Only the first permission chooses the dialog texts and the settings screen; the app-details
     * page is the default.
     */
    private void showPermissionDialog(PermissionResultListener listener, String... permissions) {
        String permission = permissions[0];
        String title = "请在设置-应用-复星健康-权限中获取电话权限，以便复星健康为您提供优质精准的医疗健康服务；";
        String text = "应用权限：";
        String desc = "允许访问后，以便体验更佳的服务；";
        String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            text = "存储权限：";
            desc = "允许访问后，以便上传患处、病历、检查单等照片；若不开启，将无法上传相关照片；";
            title = "请在设置-应用-复星健康-权限中获取存储权限，以便复星健康为您提供优质精准的医疗健康服务；";
        } else if (permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
            text = "存储权限：";
            desc = "允许访问后，以便上传患处、病历、检查单等照片；若不开启，将无法上传相关照片。";
            title = "请在设置-应用-复星健康-权限中获取存储权限，以便复星健康为您提供优质精准的医疗健康服务；";
        } else if (permission == Manifest.permission.CAMERA) {
            text = "相机访问权限：";
            title = "请在设置-应用-复星健康-权限中开启相机权限，以便复星健康为您提供优质精准的医疗健康服务；";
            desc = "允许访问后，以便顺利完成人脸识别、设置头像；若不开启该权限，将无法使用人脸识别、设置头像等功能；";
        } else if (permission == Manifest.permission.READ_PHONE_STATE) {
            title = "请在设置-应用-复星健康-权限中获取手机状态，以便复星健康为您提供优质精准的医疗健康服务；";
            text = "手机状态权限：";
            desc = "允许访问后，以便后续业务有序进行；若不开启该权限，将无法使用后续功能；";
        } else if (permission == Manifest.permission.RECORD_AUDIO) {
            title = "请在设置-应用-复星健康-权限中获取麦克风权限，以便复星健康为您提供优质精准的医疗健康服务；";
            text = "麦克风权限：";
            desc = "允许访问后，可在咨询过程中使用语音和发送语音；";
        } else if (permission == Manifest.permission.CALL_PHONE) {
            text = "电话权限：";//拨打电话
            desc = "允许访问后，以便顺利联系拨打客服电话；若不开启该权限，将无法使用联系客服等功能；";
        } else if (permission == Manifest.permission.SEND_SMS) {
            text = "信息权限：";
            desc = "允许访问后，以便顺利收发短信通知等消息提醒；";
        } else if (permission == Manifest.permission.VIBRATE) {
            title = "请在设置-应用-复星健康-权限中获取手机震动权限，以便复星健康为您提供优质精准的医疗健康服务；";
            text = "手机震动权限：";
            desc = "允许访问后，以便有新的消息震动提醒；";
        } else if (permission == Manifest.permission.ACCESS_COARSE_LOCATION || permission == Manifest.permission.ACCESS_FINE_LOCATION) {
            text = "定位权限：";
            desc = "允许访问后，以便为您推送所在区域的线下服务，如线下义诊活动等；";
            title = "请在设置-应用-复星健康-权限中获取定位权限，以便复星健康为您提供优质精准的医疗健康服务；";
        } else if (permission == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
            // The unknown-sources settings page is used only on API 26 and above; older versions
            // keep the app-details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
            }
            desc = "允许访问后，以便更新安装最新版本的复星健康APP；";
            text = "安装APP权限：";
            title = "请在设置-应用-复星健康-权限中获取允许安装未知来源的APP权限，以便复星健康为您提供优质精准的医疗健康服务；";
        }else if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
            title = "请在设置-应用-复星健康-权限中获取悬浮窗权限，以便复星健康为您提供优质精准的医疗健康服务；";
            text = "悬浮窗权限：";
            desc = "允许访问后，以便体验更佳的视频问诊服务；";
        }else if(permission.equals(Manifest.permission.BLUETOOTH_SCAN)){
            desc = "允许访问后，以便体验更佳的服务；";
            title = "请在设置-应用-复星健康-权限中获取定位权限和附近设备权限，以便复星健康为您提供优质精准的医疗健康服务；";
            text = "定位权限：";
        } else {
            // Fallback wording for any permission not matched above; desc keeps its general
            // default.
            title = "请在设置-应用-复星健康-权限中获取权限，以便复星健康为您提供优质精准的医疗健康服务；";
            text = "应用权限：";
        }
        // Final copy so the click listener below can capture the chosen action.
        final String settingsAction = action;
        DialogFactory.showSevenViewDialog(context, "温馨提示", title, text, desc, "去设置", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both location permissions set the shared AppConstants.pendingUploadPath marker
                // before the user leaves for settings.
                if(permission ==Manifest.permission.ACCESS_COARSE_LOCATION){
                    AppConstants.pendingUploadPath = "accessLocation";
                }else if(permission ==Manifest.permission.ACCESS_FINE_LOCATION){
                    AppConstants.pendingUploadPath = "accessLocation";
                }
                Intent intent = new Intent(settingsAction);
                // The package URI points the settings screen at this app's own page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                // This path does not call the listener; the return arrives in the Activity's
                // onActivityResult with request code 16061.
                startSettingsForResult(context, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, "确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The confirm button ends the request as refused.
                if (listener != null) {
                    listener.resultStats(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startSettingsForResult(Object object, Intent intent) {
        int SETTINGS_REQUEST_CODE = 16061;

        // Activity, support Fragment and framework Fragment each declare their own
        // startActivityForResult, so the object is cast by type; any other object starts nothing.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        }
    }

    /**
     * 用户权限勾选处理接口
     */
    public interface PermissionResultListener {
        /**
         * Called with true when every requested permission is granted and false when the user
         * dismisses the dialog with its confirm button.
         */
        void resultStats(boolean isGranted);
    }


    /**
     * Checks without prompting and returns false at the first permission not granted; an empty or
     * null list counts as granted, and the stored context is replaced as a side effect.
     */
    public boolean hasPermissions(Activity activity,String... permissions) {
        this.context = activity;
        if (permissions == null || permissions.length == 0) {//没有权限请求，默认开启
            return true;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
