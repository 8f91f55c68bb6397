/*
 * Sends one app-info report, built from device and network details, through ApiRequester from a
 * lazily created singleton. When the server answers with success and the caller set
 * isToInitSpFlag, the stored "hasNextHasNetReport" preference is emptied; errors and failed
 * responses leave it as it was.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;

import okhttp3.Call;

/**
 * Function :上报信息的管理
 **/

public class ReportManager {


    private static ReportManager instance;

    public static ReportManager getInstance() {

        // 单例模式
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }

        return instance;
    }

    public void sendReport(final Context context, String reportType, String reportContent, boolean isToInitSpFlag) {

        // The passed context serves for the version, the signal strength and the preference write,
        // while the request and its callback use App.getInstance().
        String version = NetworkHelper.getInstance().getVersionName(context);
        String user_agent = DeviceIdUtils.getDeviceId();
        String phone_type = Build.MODEL;
        String system_type = Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        String network_type = "" + NetworkUtils.getNetworkType();
        String signal_strength = "" + NetworkHelper.getInstance().getSignalStrength(context);

        ApiRequester.getInstance().reportAppInfo(App.getInstance(), "0", version, reportType, user_agent, phone_type, system_type,
                network_type, reportContent, signal_strength, new ResultCallback<BaseDataResponseBean<Object>>(App.getInstance()) {
                    // Errors are swallowed here, so nothing is retried and the preference keeps
                    // its value.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseDataResponseBean<Object> response, int id) {
                        if (response != null && response.isSuccess() && isToInitSpFlag) {
                            //上报成功,清空记录
                            SpUtils.putPreference(context, "hasNextHasNetReport", "");
                        }
                    }

                });


    }
}
