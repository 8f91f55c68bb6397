package com.velnovel.fengyouhui.utils;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands the body of a reply on as text. A caller overrides onResponse(String, int), or the
 * four-argument onResponse that a successful reply reaches with the body; a failure only reaches
 * onError.
 */
public abstract class JsonResponseCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(String response, int id) {
        onResponse(true, response, null, null);
    }

    public void onResponse(boolean isSuccess, String response, Request request, Response rawResponse) {
    }
}
