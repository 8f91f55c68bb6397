package com.dratezo.model_network.http.callback;

/**
 * Base of the callbacks of the netcall helpers.
 */
public abstract class RequestCallback<T> extends Callback<T> {
}
