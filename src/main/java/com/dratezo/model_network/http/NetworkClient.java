/*
 * Owns one process-wide OkHttpClient and a main-thread Handler. The static and instance factories
 * return RequestBuilder instances, and every one of them makes a form POST except get.
 * Cancellation and result delivery go through the singleton. Many methods are aliases: each
 * getInstance-style name returns the same object, each cancel name delegates to cancelTag, and the
 * nested Http and RequestManager classes forward here.
 */
package com.dratezo.model_network.http;

import android.os.Handler;
import android.os.Looper;

import com.dratezo.model_network.http.builder.RequestBuilder;
import com.dratezo.model_network.http.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's request client. The static factories start a RequestBuilder (form POST unless named
 * get); a relative url is sent to the API host of UrlConfig. Requests are tagged so a screen can
 * cancel its own on leaving.
 */
public class NetworkClient {
    /**
     * Applied to connect, read and write on the client built when none is supplied.
     */
    private static final long DEFAULT_TIMEOUT_SECONDS = 30L;

    /**
     * volatile, so a thread that sees it non-null also sees the fully constructed client, which
     * the double-checked getInstance relies on.
     */
    private static volatile NetworkClient mInstance;

    /**
     * Created during class initialisation; mInstance is declared above without an initializer, so
     * it is not reset afterwards and getInstance keeps returning this object.
     */
    public static final NetworkClient INSTANCE = getInstance();
    public static final NetworkClient Companion = INSTANCE;

    /**
     * Not final: setOkHttpClient swaps it, and cancelTag and getOkHttpClient use whichever client
     * is current.
     */
    private OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private NetworkClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        mOkHttpClient = okHttpClient;
    }

    public static NetworkClient getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two clients.
        if (mInstance == null) {
            synchronized (NetworkClient.class) {
                if (mInstance == null) {
                    mInstance = new NetworkClient(null);
                }
            }
        }
        return mInstance;
    }

    public static NetworkClient instance() {
        return getInstance();
    }

    public static NetworkClient getClient() {
        return getInstance();
    }

    public static NetworkClient getHttpInstance() {
        return getInstance();
    }

    public static NetworkClient getCallManager() {
        return getInstance();
    }

    /**
     * Sends every later request through the given client (the one HttpEngine builds).
     */
    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        // A null client is ignored and the current one stays; calls already started on a replaced
        // client are no longer reached by cancelTag.
        if (okHttpClient != null) {
            getInstance().mOkHttpClient = okHttpClient;
        }
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static RequestBuilder newRequest() {
        return new RequestBuilder(RequestBuilder.METHOD_POST);
    }

    public static RequestBuilder request() {
        return newRequest();
    }

    public static RequestBuilder post() {
        return newRequest();
    }

    public static RequestBuilder postForm() {
        return newRequest();
    }

    /**
     * Gives the same form POST builder as the others; a string body comes from calling content on
     * it.
     */
    public static RequestBuilder postString() {
        return newRequest();
    }

    public static RequestBuilder newBuilder() {
        return newRequest();
    }

    public static RequestBuilder getBuilder() {
        return newRequest();
    }

    public static RequestBuilder builder() {
        return newRequest();
    }

    public static RequestBuilder requestBuilder() {
        return newRequest();
    }

    /**
     * The only factory that makes a GET; its params go into the query string.
     */
    public static RequestBuilder get() {
        return new RequestBuilder(RequestBuilder.METHOD_GET);
    }

    public RequestBuilder url(String url) {
        return newRequest().url(url);
    }

    public RequestBuilder newRequest(String url) {
        return url(url);
    }

    public RequestBuilder request(String url) {
        return url(url);
    }

    public RequestBuilder post(String url) {
        return url(url);
    }

    public RequestBuilder createPOSTRequest(String url) {
        return url(url);
    }

    public RequestBuilder addParam(String key, String value) {
        return newRequest().addParam(key, value);
    }

    /**
     * Cancels the queued and running calls whose tag equals the given one.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Both queued and running calls are searched, because a call may still be waiting for a
        // slot or already be in flight.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelRequests(Object tag) {
        cancelTag(tag);
    }

    public void cancelByTag(Object tag) {
        cancelTag(tag);
    }

    public void cancel(Object tag) {
        cancelTag(tag);
    }

    public void cancelAll(Object tag) {
        cancelTag(tag);
    }

    public void cancelRequest(Object tag) {
        cancelTag(tag);
    }

    /**
     * Posts to the main thread even when called there, so onError and then onAfter always run
     * later on the main looper; a null callback posts nothing.
     */
    public void sendFailResult(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Delivers like sendFailResult, with onResponse before onAfter.
     */
    public void sendSuccessResult(final Object object, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Older name of the client, kept by a few screens.
     */
    public static class Http {
        public static NetworkClient getInstance() {
            return NetworkClient.getInstance();
        }

        public static RequestBuilder request() {
            return NetworkClient.newRequest();
        }
    }

    public static class RequestManager {
        public static NetworkClient getInstance() {
            return NetworkClient.getInstance();
        }
    }
}
