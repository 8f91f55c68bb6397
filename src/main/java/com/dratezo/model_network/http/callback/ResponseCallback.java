package com.dratezo.model_network.http.callback;

/**
 * Callback whose subclass parses the body itself.
 */
public abstract class ResponseCallback<T> extends Callback<T> {
}
