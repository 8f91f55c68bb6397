/*
 * Sends a device-binding request to the server and reports the outcome through LiveData.
 * bindDevice reads the stored auth token into an x-auth-token header. It wraps the serial number
 * in a BindDeviceBean inside a BindBean together with the MAC, serializes that to JSON and posts
 * it. The HTTP callback then posts a BaseDataResponseBean whose data is the success flag. The
 * returned LiveData holds no value until the call completes, so callers must observe it.
 */
package com.velnovel.fengyouhui.respirator.bean;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dratezo.model_network.http.callback.HeartSendCallback;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.HttpHelper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RespiratorModel extends ViewModel {
    /**
     * Each call creates its own LiveData, and postValue is used because the callback may run off
     * the main thread.
     */
    public LiveData<BaseDataResponseBean<Boolean>> bindDevice(String sn, String mac) {
        MutableLiveData<BaseDataResponseBean<Boolean>> result = new MutableLiveData<>();

        Map<String, String> header = new HashMap<>(4);
        header.put("x-auth-token", (String) SpUtils.getPreference(App.getInstance().getApplicationContext(), AppConstants.TOKEN_KEY, ""));
        // 绑定设备
        BindBean bindBean = new BindBean();
        BindDeviceBean deviceBean  = new BindDeviceBean();
        deviceBean.sn = sn;
        bindBean.deviceReqList.add(deviceBean);
        bindBean.mac = mac;
        String jsonStr = JsonUtils.toJson3(bindBean);

        HttpHelper.postJson(ApiUrls.BIND_DEVICE_URL, jsonStr, header, new HeartSendCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error yields data false with no message set, so observers only see
                // the failure flag.
                BaseDataResponseBean bean = new BaseDataResponseBean<>();
                bean.setData(false);
                result.postValue(bean);
            }

            @Override
            public void onResponse(String response, int id) {
                // These defaults mean an unparsable body gives false with a null message, while a
                // missing "data" key gives false through optBoolean and a missing "message" gives
                // an empty string through optString.
                boolean success = false;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    success = jsonObject.optBoolean("data");
                    message = jsonObject.optString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BaseDataResponseBean bean = new BaseDataResponseBean<>();
                bean.setData(success);
                bean.setMessage(message);
                result.postValue(bean);
            }
        });
        return result;
    }

    static class BindBean implements Serializable {
        /**
         * Both target here and type in BindDeviceBean are fixed values sent with every bind
         * request; only sn and mac vary per call.
         */
        public int target = 8;
        public List<BindDeviceBean> deviceReqList = new ArrayList<>();
        public String mac;
    }

    static class BindDeviceBean implements Serializable {
        public int type = 5;
        public String sn;
    }
}
