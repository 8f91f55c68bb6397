package com.dratezo.model_network.http.callback;

/**
 * Callback of one request sent by NetworkClient, or by the okhttputils library that the same callbacks
 * are handed to: onBefore, onResponse/onError and onAfter run on the main thread; parseNetworkResponse
 * runs on the network thread.
 */
public abstract class Callback<T> extends com.zhy.http.okhttp.callback.Callback<T> {
}
