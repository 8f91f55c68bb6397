/*
 * Checks runtime permissions for a call screen, requests each missing one through RxPermissions,
 * and reports the outcome to a PermissionnResult callback. One shared instance holds the last
 * Activity passed in and a running count of passed permissions, and overlapping checks would both
 * change them. checkPermission walks the list in order. A granted permission raises the count, and
 * the overlay permission goes through FloatWindowManager. The first missing permission triggers a
 * request whose subscriber either re-enters checkPermission to resume or shows a hint dialog that
 * can open the app's settings page. checkPermissionGrant only tests and never requests.
 */
package com.dratezo.call.utils.permison;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dratezo.call.common.CallVideoManager;
import com.dratezo.call.constant.FHCallConstant;
import com.dratezo.call.model.enums.VideoRoleType;
import com.dratezo.call.utils.FHCommonDialogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissonUtil {
    private static int PERMISSIONS_REQUEST_CODE = 101;

    /**
     * Request code for the settings screen launched from the hint dialog; a host's
     * onActivityResult can match it to learn the user returned from settings.
     */
    final public static int SETTINGS_REQ_CODE = 16061;

    //结果
    private PermissionnResult permissionnResult;
    /**
     * Set by both check methods to the Activity they received; the hint dialog and its settings
     * intent read it later.
     */
    private Context context;
    /**
     * Count of permissions confirmed in the current checkPermission pass; reset to zero at the
     * start of each call, including each recursive re-check, so granted permissions are counted
     * again.
     */
    int checkPassNum;

    /**
     * Created eagerly once, so every caller shares the same context and counter.
     */
    private static final PermissonUtil ourInstance = new PermissonUtil();

    public static PermissonUtil getInstance() {
        return ourInstance;
    }

    private PermissonUtil() {
    }

    /**
     * 申请权限后弹窗引导
     */
    private void permissionHintDialog(PermissionnResult permissionnResult,String... permission) {
        String appName;
        // The role decides which of two app names appears in the dialog text.
        if (CallVideoManager.get().getRoleType() == VideoRoleType.DOCTOR){
            appName = "复星健康医生端";
        }else {
            appName = "复星健康";
        }
        String description = "";
        String item = "";
        String tips = "";
        // Default action opens this app's details settings page; only the install-packages branch
        // on Android O and later replaces it.
        String start = "android.settings.APPLICATION_DETAILS_SETTINGS";

        // Only the first permission decides the wording; a permission with no branch leaves tips,
        // item and description empty while the dialog still shows.
        if (permission[0] == Manifest.permission.CAMERA) {
            tips = "请在设置-应用-"+appName+"-权限中开启相机权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "相机访问权限：";
            description = "允许访问后，以便顺利完成人脸识别、设置头像；若不开启该权限，将无法使用人脸识别、设置头像等功能；";
        } else if (permission[0] == Manifest.permission.READ_PHONE_STATE) {
            tips = "请在设置-应用-"+appName+"-权限中获取手机状态，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "手机状态权限：";
            description = "允许访问后，以便后续业务有序进行；若不开启该权限，将无法使用后续功能；";
        } else if (permission[0] == Manifest.permission.ACCESS_COARSE_LOCATION) {
            tips = "请在设置-应用-"+appName+"-权限中获取定位权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            description = "允许访问后，以便为您推送所在区域的线下服务，如线下义诊活动等；";
            item = "定位权限：";
        } else if (permission[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
            tips = "请在设置-应用-"+appName+"-权限中获取定位权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            description = "允许访问后，以便为您推送所在区域的线下服务，如线下义诊活动等；";
            item = "定位权限：";
        } else if (permission[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            tips = "请在设置-应用-"+appName+"-权限中获取存储权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "存储权限：";
            description = "允许访问后，以便上传患处、病历、检查单等照片；若不开启，将无法上传相关照片；";
        } else if (permission[0] == Manifest.permission.READ_EXTERNAL_STORAGE) {
            tips = "请在设置-应用-"+appName+"-权限中获取存储权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "存储权限：";
            description = "允许访问后，以便上传患处、病历、检查单等照片；若不开启，将无法上传相关照片。";
        } else if (permission[0] == Manifest.permission.RECORD_AUDIO) {
            tips = "请在设置-应用-"+appName+"-权限中获取麦克风权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "麦克风权限：";
            description = "允许访问后，可在咨询过程中使用语音和发送语音；";
        } else if (permission[0] == Manifest.permission.CALL_PHONE) {
            tips = "请在设置-应用-"+appName+"-权限中获取电话权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "电话权限：";
            description = "允许访问后，以便顺利联系拨打客服电话；若不开启该权限，将无法使用联系客服等功能；";
        } else if (permission[0] == Manifest.permission.SEND_SMS) {
            tips = "请在设置-应用-"+appName+"-权限中获取信息权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "信息权限：";
            description = "允许访问后，以便顺利收发短信通知等消息提醒；";
        } else if (permission[0] == Manifest.permission.VIBRATE) {
            tips = "请在设置-应用-"+appName+"-权限中获取手机震动权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "手机震动权限：";
            description = "允许访问后，以便有新的消息震动提醒；";
        } else if (permission[0] == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
            tips = "请在设置-应用-"+appName+"-权限中获取允许安装未知来源的APP权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "安装APP权限：";
            description = "允许访问后，以便更新安装最新版本的"+appName+"APP；";
            // The unknown-sources settings action exists only from Android O (API 26).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                start = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
            }
        } else if (permission[0] == Manifest.permission.SYSTEM_ALERT_WINDOW) {
            tips = "请在设置-应用-"+appName+"-权限中获取悬浮窗权限，以便"+appName+"为您提供优质精准的医疗健康服务；";
            item = "悬浮窗权限：";
            description = "允许访问后，以便体验更佳的视频问诊服务；";
        }

        String textTitle = "温馨提示";

        // Copied into a local that is never reassigned, because start changes above and the
        // anonymous listener can only capture an effectively final variable.
        String startPermission = start;
        FHCommonDialogUtil.showCommonDialog_permissionHint(context, textTitle, tips, item, description, "去设置", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(startPermission);
                // Both settings actions take a package: URI naming this app so the screen opens
                // for it.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                // context holds the Activity stored by the check methods, so the Activity branch
                // below launches with SETTINGS_REQ_CODE.
                startAppSettingsScreen(context, intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, "确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reports denial only when a callback was passed to the dialog; the overlay path
                // passes the caller's callback, the request-denied path passes null.
                if (permissionnResult != null) {
                    permissionnResult.resultStats(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startAppSettingsScreen(Object object, Intent intent) {
        // Dispatches on the host type so the result returns to it under SETTINGS_REQ_CODE; any
        // other object is ignored and nothing launches.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        }
    }

    /*
   检查拥有的权限
    */
    public void checkPermission(Activity context, PermissionnResult permissionnResult, String... permission) {
        this.context = context;
        boolean isResult = true;
        // A null or empty list counts as success and is reported true at once.
        if (permission != null && permission.length > 0) {
            checkPassNum = 0;
            for (int i = 0; i < permission.length; i++) {

                // The overlay permission is handled by FloatWindowManager rather than requested;
                // if it reports failure, the hint dialog shows and the method returns without
                // calling the callback.
                if (permission[i] == Manifest.permission.SYSTEM_ALERT_WINDOW) {

                    if (!FloatWindowManager.getInstance().applyOrShowFloatWindow(context)) {
                        permissionHintDialog(permissionnResult, permission[i]);
                        return;
                    } else {
                        checkPassNum = checkPassNum + 1;
                    }

                } else {

                    // -1 is PackageManager.PERMISSION_DENIED; only the first missing permission is
                    // requested in each pass.
                    if (ContextCompat.checkSelfPermission(context, permission[i]) == -1) {

                        String currentPermission = permission[i];
                        // The request runs on the activity from FHCallConstant, not on the context
                        // argument.
                        RxPermissions rxPermissions = new RxPermissions(FHCallConstant.INSTANCE.getCurrentActivity());
                        rxPermissions.request(currentPermission)
                                .subscribe(granted -> {
                                    if (granted) {
                                        // 获取权限成功
                                        checkPassNum = checkPassNum + 1;
                                        // Example: with three permissions where the first was
                                        // already granted and the second has just been granted,
                                        // the count is 2 of 3. The method re-enters
                                        // checkPermission, which resets the count, finds the first
                                        // two granted and moves on to the third.
                                        if (checkPassNum == permission.length) {
                                            if (permissionnResult != null) {
                                                permissionnResult.resultStats(granted);
                                            }
                                        } else {
                                            checkPermission(context, permissionnResult, permission);
                                        }
                                    } else {

                                        // 获取权限失败
                                        if (permissionnResult != null) {
                                            // Reports false here; the dialog's 确定 button
                                            // does not report again.
                                            permissionnResult.resultStats(granted);
                                        }

                                        // Passing null keeps the dialog's 确定 button from reporting
                                        // a second result after the false reported just above.
                                        permissionHintDialog(null, currentPermission);
                                    }
                                });
                        // Marks the outcome as pending so the synchronous success report below is
                        // skipped; the subscriber reports later.
                        isResult = false;
                        break;
                    } else {
                        checkPassNum = checkPassNum + 1;
                    }
                }
            }
            // Both hold only when every permission was already granted or confirmed in this pass,
            // so the callback fires before the method returns.
            if (isResult && checkPassNum == permission.length) {
                if (permissionnResult != null) {
                    permissionnResult.resultStats(isResult);
                }
            }
        } else {
            if (permissionnResult != null) {
                permissionnResult.resultStats(true);
            }
        }
    }

    /*
    检查拥有的权限
     */
    public boolean checkPermissionGrant(Activity context, String... permission) {
        this.context = context;
        boolean isResult = true;
        // Stops at the first permission not granted; null or empty input returns true and no
        // request or dialog is ever shown.
        if (permission != null && permission.length > 0) {
            for (int i = 0; i < permission.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permission[i]) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    isResult = false;
                    break;
                }
            }
        }
        return isResult;
    }

    /**
     * Receives checkPermission's outcome: true once every permission is granted, false when a
     * request is denied or the hint dialog's 确定 button is pressed.
     */
    public interface PermissionnResult {
        void resultStats(boolean isResult);
    }

    /**
     * 注册传递值
     */

    public void setPermissionnResult(PermissionnResult permissionnResult) {
        this.permissionnResult = permissionnResult;
    }
}
