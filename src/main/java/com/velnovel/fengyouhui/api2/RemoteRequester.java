/*
 * Sends read markers for messages to the backend, using the stored login token. From the caller's
 * side both requests give little back: submitFlag ignores the reply, and loadInterestTypes calls
 * back only when the reply reports success, so a failed request reaches no one.
 */
package com.velnovel.fengyouhui.api2;

import android.content.Context;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 消息已读标记的请求
 */
public class RemoteRequester {
    private final Context context;

    public RemoteRequester(Context context) {
        this.context = context;
    }

    /**
     * 把一个分类下的消息标记为已读
     */
    public void submitFlag(String catalogId) {
        // The token falls back to an empty string when none is stored. The category goes as the
        // first element of an indexed type_id array parameter.
        NetworkClient.newRequest().url(ApiConstants.READ_SYSTEM_MESSAGE)
                .addParam("token", (String) SpUtils.get(context, IntentKeys.TOKEN, ""))
                .addParam("type_id[0]", catalogId)
                .tag(context)
                .build()
                .execute(new ResultCallback<BaseDataResponseBean<Object>>() {
                    // The reply is ignored, so a failed marking is neither retried nor reported.
                    @Override
                    public void onResponse(boolean isSuccess, BaseDataResponseBean<Object> bean, Request request, Response response) {
                    }
                });
    }

    /**
     * 把互动类消息标记为已读，成功后回调
     */
    public void loadInterestTypes(SuccessCallback callback) {
        NetworkClient.newRequest().url(ApiConstants.READ_INTERACTION_MESSAGE)
                .addParam("token", (String) SpUtils.get(context, IntentKeys.TOKEN, ""))
                .tag(context)
                .build()
                .execute(new ResultCallback<BaseDataResponseBean<Object>>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseDataResponseBean<Object> bean, Request request, Response response) {
                        // A null body, a failed result or a null callback ends silently; on
                        // success the callback gets the response's data object.
                        if (bean != null && bean.isSuccess() && callback != null) {
                            callback.success(bean.getData());
                        }
                    }
                });
    }

    public abstract static class SuccessCallback {
        public abstract void success(Object msg);
    }
}
