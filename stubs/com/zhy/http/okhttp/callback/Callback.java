// Stand-in for hongyang's okhttputils Callback (com.zhy.http.okhttp.callback): the steps of one request,
// onBefore and onAfter around either onResponse (with the parsed body) or onError, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /** Whether the response counts as a success; the default is a 2xx code. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Runs on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
