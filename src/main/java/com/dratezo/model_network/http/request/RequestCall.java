/*
 * Sends the request its builder describes through the shared NetworkClient's OkHttp client and
 * hands each outcome to that client's sendSuccessResult or sendFailResult. The OkHttp Call is kept
 * once sent so cancel and getCall can reach it; before the first send, cancel does nothing.
 */
package com.dratezo.model_network.http.request;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.builder.RequestBuilder;
import com.dratezo.model_network.http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute/enqueue send it on OkHttp's threads and report to the callback on
 * the main thread.
 */
public class RequestCall {
    private final RequestBuilder builder;
    private Call call;
    private int id;

    public RequestCall(RequestBuilder builder) {
        this.builder = builder;
    }

    /**
     * The id goes back with every callback call so one callback can tell its requests apart;
     * unset, it is 0.
     */
    public RequestCall id(int id) {
        this.id = id;
        return this;
    }

    public void enqueue(Callback callback) {
        execute(callback);
    }

    public void executeAsync(Callback callback) {
        execute(callback);
    }

    /**
     * Never blocks: the request is built, onBefore runs on the calling thread, then the call is
     * queued, so enqueue and executeAsync take this same path.
     */
    public void execute(final Callback callback) {
        final NetworkClient client = NetworkClient.getInstance();
        final Request request = builder.buildRequest();
        if (callback != null) {
            callback.onBefore(request, id);
        }
        call = client.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                client.sendFailResult(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as a failure
                    // with a "Canceled!" exception, not as a result.
                    if (call.isCanceled()) {
                        client.sendFailResult(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    // A response the callback rejects becomes a failure whose message carries the
                    // HTTP code, e.g. "reponse's code is : 500".
                    if (!callback.validateReponse(response, id)) {
                        client.sendFailResult(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response, id);
                    client.sendSuccessResult(result, callback, id);
                } catch (Exception e) {
                    // An exception from validation, parsing or delivery of the result is reported
                    // as a failure through the same path.
                    client.sendFailResult(call, e, callback, id);
                } finally {
                    // Closing here, whatever happened, releases the body even when there was no
                    // callback or parsing threw.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public Call getCall() {
        return call;
    }
}
