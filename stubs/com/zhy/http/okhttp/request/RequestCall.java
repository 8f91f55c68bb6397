// Stand-in for hongyang's okhttputils RequestCall (com.zhy.http.okhttp.request): builds the OkHttp
// request of a form builder and runs it, reporting to a Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.dratezo.model_network.http.builder.RequestBuilder;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(String url, Object tag, Map<String, String> headers, Map<String, String> params,
                       List<PostFormBuilder.FileInput> files, int id) {
        this.id = id;
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent here as an empty string. The library hands it to OkHttp's
                // form builder, which rejects a null value.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            for (PostFormBuilder.FileInput input : files) {
                String type = URLConnection.getFileNameMap().getContentTypeFor(input.filename);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(input.key, input.filename, RequestBody.create(input.file, mediaType));
            }
            // The body is sent unwrapped, so Callback.inProgress is never called. The library
            // wraps form bodies to report upload progress.
            body = multipart.build();
        }
        // The app's request paths are relative to its current host, which the app's domain setting gives.
        Request.Builder builder = new Request.Builder().url(RequestBuilder.resolveUrl(url)).post(body).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        this.request = builder.build();
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void execute(final Callback callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        if (callback != null) {
            callback.onBefore(request, id);
        }
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(delivery, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(delivery, callback, call, new IOException("Canceled!"));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        sendFail(delivery, callback, call, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    delivery.post(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    sendFail(delivery, callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFail(Handler delivery, final Callback callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        delivery.post(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
