package com.dratezo.model_network.http.callback;

import okhttp3.Response;

/**
 * Hands the body on as a string.
 */
public abstract class HeartSendCallback extends RequestCallback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
