// Stand-in for xUtils 2 HttpHandler (com.lidroid.xutils.http): a running request that can be cancelled.
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {
    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public boolean isCancelled() {
        return call.isCanceled();
    }

    public void cancel() {
        call.cancel();
    }
}
