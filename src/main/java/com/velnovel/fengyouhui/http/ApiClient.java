package com.velnovel.fengyouhui.http;

import android.content.Context;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BaseResponseBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import okhttp3.Call;

/**
 * Requests whose answers go to a ResponseCallback. Each request is tagged with the context that
 * asked for it.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    // 快速问诊的就诊人：result_info 是就诊人 id
    public void observe(Context context, final ResponseCallback callback) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        NetworkClient.newBuilder().url(ApiUrls.QUICK_CONSULT_PATIENT)
                .addParam("token", token)
                .tag(context)
                .build()
                .execute(new ResultCallback<BaseResponseBean<String>>(context) {
                    @Override
                    public void onResponse(BaseResponseBean<String> response, int id) {
                        callback.onResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        callback.onAfter(id);
                    }
                });
    }
}
