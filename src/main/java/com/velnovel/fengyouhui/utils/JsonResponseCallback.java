package com.velnovel.fengyouhui.utils;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request callback that hands on the response body as text. Callers override either
 * onResponse(String, int), called on success, or onResponse(boolean, String, Request, Response),
 * called on success and failure (with a null text on failure).
 */
public abstract class JsonResponseCallback extends Callback<String> {
    private Request request;
    private Response response;

    @Override
    public void onBefore(Request request, int id) {
        this.request = request;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        this.response = response;
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onResponse(false, null, call.request(), null);
    }

    @Override
    public void onResponse(String response, int id) {
        onResponse(true, response, request, this.response);
    }

    public void onResponse(boolean isSuccess, String msg, Request request, Response response) {
    }
}
