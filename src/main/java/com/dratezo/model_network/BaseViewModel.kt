/*
 * A ViewModel base that gathers Rx subscriptions into one CompositeDisposable and disposes them
 * all when the ViewModel is cleared. It also exposes content-type strings to subclasses.
 */
package com.dratezo.model_network

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {
    @JvmField
    protected val jsonContentType = "application/json"
    private val formUrlEncodedContentType = "application/x-www-form-urlencoded"
    @JvmField
    protected val multipartContentType = "multipart/form-data"

    /**
     * Once disposed in onCleared, the composite disposes anything added to it later straight away
     * instead of holding it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Null is ignored, so callers can pass HttpEngine.subscribe's result directly even when it
     * returns null for a missing observable.
     */
    protected fun addDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }

    protected fun getJsonContentType(): String {
        return jsonContentType
    }

    protected fun getMultipartContentType(): String {
        return multipartContentType
    }

}
