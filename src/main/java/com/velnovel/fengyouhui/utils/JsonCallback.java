package com.velnovel.fengyouhui.utils;

import com.dratezo.model_network.http.callback.BaseCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback that hands the body on as the JSON text, for callers that read it with JSONObject.
 */
public abstract class JsonCallback extends BaseCallback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A call cancelled with its screen reports nothing.
        if (!call.isCanceled()) {
            onResponse(false, null, call.request(), null);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        onResponse(true, response, null, null);
    }

    public abstract void onResponse(boolean isSuccess, String response, Request request, Response errorResponse);
}
