package com.dratezo.model_network.http.callback;

/**
 * Base of the callbacks that turn the body into an entity.
 */
public abstract class BaseCallback<T> extends Callback<T> {
}
