// Stand-in for xUtils 2 HttpUtils (com.lidroid.xutils.HttpUtils): sends GET/POST requests through OkHttp
// and hands the text answer to a RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        RequestBody body = null;
        if (method != HttpRequest.HttpMethod.GET) {
            body = buildBody(params);
        }
        Request request = new Request.Builder().url(url).method(method.name(), body).build();
        Call call = CLIENT.newCall(request);
        HttpHandler<T> handler = new HttpHandler<>(call);
        // No progress is reported here, since onLoading is never called, whereas xUtils 2 calls it
        // while a request uploads or downloads.
        callBack.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> {
                    if (call.isCanceled()) {
                        callBack.onCancelled();
                    } else {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    final String text = answer.body().string();
                    final int code = answer.code();
                    MAIN.post(() -> {
                        if (code < 300) {
                            callBack.onSuccess(new ResponseInfo<>((T) text, code));
                        } else {
                            callBack.onFailure(new HttpException(code, answer.message()), text);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
        return handler;
    }

    private static RequestBody buildBody(RequestParams params) {
        if (params == null) {
            return new FormBody.Builder().build();
        }
        if (params.getFileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] pair : params.getBodyParams()) {
                form.add(pair[0], pair[1] == null ? "" : pair[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] pair : params.getBodyParams()) {
            multipart.addFormDataPart(pair[0], pair[1] == null ? "" : pair[1]);
        }
        for (Object[] pair : params.getFileParams()) {
            File file = (File) pair[1];
            multipart.addFormDataPart((String) pair[0], file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        return multipart.build();
    }
}
