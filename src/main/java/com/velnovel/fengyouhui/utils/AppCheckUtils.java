/*
 * Fetches signature data from the server and, when the app's MD5 signature fails to verify against
 * it, shows a blocking dialog on the newest activity. The dialog's button disconnects the RongIM
 * client and calls App.finishAllActivities(0). fetchSignInfo drives the check: its response
 * callback takes the last entry of App's activityList and hands it, with the parsed bean, to
 * showFakeVersionDialog. A network error, an unsuccessful response, a null bean or an empty
 * activity list each end the check silently. The remaining methods are separate device checks for
 * model, running process and the location switch.
 */
package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.homebean.SignInfoBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;

import io.rong.imlib.RongIMClient;

import java.util.List;

import okhttp3.Call;

public class AppCheckUtils {

    //显示盗版弹窗信息
    private static void showFakeVersionDialog(Context context, SignInfoBean signInfoBean) {
        // A null bean or a null signinfo leaves nothing to compare, so no dialog is shown.
        if (signInfoBean == null) {
            return;
        }
        SignInfoBean.SigninfoBean signinfo = signInfoBean.getSigninfo();
        if (signinfo == null) {
            return;
        }
        boolean block = false;
        SignatureVerifier signatureVerifier = new SignatureVerifier(context, "MD5");
        // block becomes true when SignatureVerifier, built with the algorithm name "MD5", does not
        // verify the server-supplied md5 value; the initial false is always overwritten here.
        block = !signatureVerifier.verify(signinfo.getMd5());

        if (!block) {
            return;
        }
        //曝光
        SensorsTracker.obtainInstance().trackExposure("17_001_012_000_02", "患者APP主端_APP首页_弹窗_无点位_曝光", "popup_type", "非法盗版弹窗", "position_name", "非法盗版弹窗", "element_id", "");

        // The dialog has an empty title and one acknowledge action. The click handler swallows its
        // own exceptions, so a failure in tracking or in the disconnect cannot crash the tap.
        DialogFactory.showTwoButtonDialog(context, "", "经检测，该应用为非法盗版，请先卸载然后去应用市场下载示例医疗APP", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击
                try {
                    SensorsTracker.obtainInstance().trackClick("17_001_012_000_01", "患者APP主端_APP首页_弹窗_无点位_点击", "popup_type", "非法盗版弹窗", "position_name", "我知道了", "element_id", "1");

                    //断开融云
                    RongIMClient.getInstance().disconnect();
                    //退出登录
                    App.getInstance().finishAllActivities(0);

                } catch (Exception e) {

                }

            }
        }, false);

        return;

    }

    //获取签名信息
    public static void fetchSignInfo(Context context) {
        // The passed context is used only for the request; the dialog is shown on whichever
        // activity is last in App's list when the response arrives.
        ApiRequester.getInstance().fetchRegions(context, new ResultCallback<BaseDataResponseBean<SignInfoBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseDataResponseBean<SignInfoBean> response, int id) {
                if (response == null || !response.isSuccess()) {
                    return;
                }
                final SignInfoBean signInfoBean = response.getDataParse(SignInfoBean.class);

                try {
                    //校验签名，盗版弹框
                    Activity activity = (Activity) App.getInstance().activityList.get(App.getInstance().activityList.size() - 1);
                    showFakeVersionDialog(activity, signInfoBean);

                } catch (Exception e) {

                }


            }
        });
    }

    //获取手机型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }


    /**
     * 判断进程是否处于运行状态
     *
     * @param packageName 进程名
     * @return 是否在运行
     */
    public static boolean isProcessRunning(Context appContext, String packageName) {
        // Returns true on the first running process whose name equals packageName exactly. A
        // process named "pkg:remote" therefore does not match "pkg".
        ActivityManager am =
                (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        int i;
        List<ActivityManager.RunningAppProcessInfo> processInfos =
                am.getRunningAppProcesses();
        for (i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                Log.i("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true",
                                packageName));
                return true;
            }
        }
        Log.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false",
                        packageName));
        return false;
    }

    /**
     * 判断系统是否打开定位开关
     *
     * @param context
     * @return 是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        // From KitKat the LOCATION_MODE setting decides: any mode other than LOCATION_MODE_OFF
        // counts as enabled, and a missing setting counts as disabled. Older releases count
        // location as enabled when the allowed-providers string is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode == Settings.Secure.LOCATION_MODE_OFF ? false : true;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
