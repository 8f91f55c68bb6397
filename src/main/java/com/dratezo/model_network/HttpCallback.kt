package com.dratezo.model_network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of one Retrofit call of HttpEngine: the item goes to onResponse, an error to onFailed.
 * The subscription is kept in disposable so the caller can dispose it.
 */
abstract class HttpCallback<T> : Observer<T> {
    var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: T & Any) {
        onResponse(t)
    }

    override fun onError(e: Throwable) {
        onFailed(e)
    }

    override fun onComplete() {
    }

    abstract fun onResponse(t: T?)

    abstract fun onFailed(throwable: Throwable?)
}
