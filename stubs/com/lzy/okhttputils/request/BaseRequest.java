// Stand-in for lzy OkHttpUtils 1.x BaseRequest (com.lzy.okhttputils.request): url, tag, headers and
// fields of a request, run on OkHttp with the callback told on the main thread. The app hands these
// requests both lzy callbacks and hongyang okhttputils callbacks (its own ResultCallback), so both run.
package com.lzy.okhttputils.request;

import android.os.Handler;

import com.dratezo.model_network.http.builder.RequestBuilder;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        // The app's request paths are relative to its current host, which the app's domain setting gives.
        this.url = RequestBuilder.resolveUrl(url);
        HttpHeaders common = OkHttpUtils.getInstance().getCommonHeaders();
        if (common != null) {
            headers.put(common);
        }
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.params.put(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    protected abstract Request.Builder generateRequest();

    public Request getRequest() {
        Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** Runs the request on the calling thread; the caller closes the response. */
    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(getRequest()).execute();
    }

    /**
     * Unlike the library, no cache is read or written, so each step gets isFromCache false, and
     * upProgress is never called for uploads.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        if (callback != null) {
            callback.onBefore(this);
        }
        final Request request = getRequest();
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(delivery, callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() < 200 || response.code() >= 300) {
                        sendFail(delivery, callback, call, response, new IOException("server error, code " + response.code()));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response);
                    delivery.post(() -> {
                        callback.onResponse(false, result, request, response);
                        callback.onAfter(false, result, call, response, null);
                    });
                } catch (Exception e) {
                    sendFail(delivery, callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Runs a hongyang okhttputils callback on this request, its own way (tag id 0). */
    public <T> void execute(final com.zhy.http.okhttp.callback.Callback<T> callback) {
        execute(new AbsCallback<T>() {
            @Override
            public void onBefore(BaseRequest request) {
                callback.onBefore(getRequest(), 0);
            }

            @Override
            public T parseNetworkResponse(Response response) throws Exception {
                if (!callback.validateReponse(response, 0)) {
                    throw new IOException("request failed , reponse's code is : " + response.code());
                }
                return callback.parseNetworkResponse(response, 0);
            }

            @Override
            public void onResponse(boolean isFromCache, T t, Request request, Response response) {
                callback.onResponse(t, 0);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                callback.onError(call, e, 0);
            }

            @Override
            public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
                callback.onAfter(0);
            }
        });
    }

    private <T> void sendFail(Handler delivery, final AbsCallback<T> callback, final Call call,
                              final Response response, final Exception e) {
        if (callback == null) {
            return;
        }
        delivery.post(() -> {
            callback.onError(false, call, response, e);
            callback.onAfter(false, null, call, response, e);
        });
    }
}
