package com.dratezo.model_network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one Retrofit call of HttpEngine: the item goes to onResponse, an error to onFailed.
 * The subscription is kept in disposable so the caller can dispose it.
 */
public abstract class HttpCallback<T> implements Observer<T> {
    private Disposable disposable;

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResponse(T t);

    public abstract void onFailed(Throwable throwable);
}
