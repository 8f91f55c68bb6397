/*
 * A process-wide singleton holding one OkHttpClient and one Retrofit, which run Rx requests on the
 * IO scheduler and deliver results on the main thread. initialize must come before createService.
 * It stores the base URL and application, builds the client with caller interceptors, the
 * cache-control network interceptor and a disk cache, and shares that client with NetworkClient.
 * Only then does it build Retrofit on top of the client.
 */
package com.dratezo.model_network

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.dratezo.model_network.http.NetworkClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class HttpEngine private constructor() {
    private var baseUrl = ""
    private var retrofit: Retrofit? = null
    private var okHttpClient: OkHttpClient? = null
    private var application: Application? = null
    private val timeoutSeconds = 30L
    /**
     * This is a 10 MiB disk cache limit: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private val cacheSize = 10 * 1024 * 1024L

    companion object {
        /**
         * SYNCHRONIZED lazy init gives concurrent first callers the same instance. The JvmName
         * keeps this getter from clashing with the explicit getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance: HttpEngine by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpEngine() }

        // Java and Kotlin callers also ask for it as getInstance().
        @JvmStatic
        fun getInstance(): HttpEngine = instance
    }

    // Disposes the subscription automatically with the activity's lifecycle.
    private fun <T> bindLifecycle(observable: Observable<T>, activity: AppCompatActivity): ObservableSubscribeProxy<T>? {
        return observable.`as`(AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(activity)))
    }

    private fun <T> applySchedulers(observable: Observable<T>): Observable<T> {
        return observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    private fun buildClient(interceptors: List<Interceptor>?) {
        val builder = OkHttpClient.Builder()
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        // Caller interceptors are added as application interceptors, so they run before caching
        // and the network interceptor.
        interceptors?.let { builder.interceptors().addAll(it) }

        builder.addNetworkInterceptor(CacheControlInterceptor())

        // A cache is attached only when application is set, which is why initialize stores it
        // before calling buildClient.
        configureCache(builder)
        okHttpClient = builder.build()
        NetworkClient.setOkHttpClient(okHttpClient)
    }

    private fun buildRetrofit() {
        // This reads okHttpClient, so buildClient must run first. ResponseConverterFactory is
        // registered ahead of Gson, so it wraps the Gson converter and turns zero-length bodies
        // into null.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }


    private fun configureCache(builder: OkHttpClient.Builder) {
        application?.let {
            val cacheFile = File("${it.cacheDir.absolutePath}${File.separator}data/NetCache")
            builder.cache(Cache(cacheFile, cacheSize))
        }
    }

    fun <T> createService(service: Class<T>): T? = retrofit?.create(service)

    fun initialize(baseUrl: String, application: Application, interceptors: List<Interceptor>) {
        this.baseUrl = baseUrl
        this.application = application
        buildClient(interceptors)
        buildRetrofit()
    }

    fun <T> subscribe(observable: Observable<T>?, observer: HttpCallback<T>): Disposable? {
        // With no observable it returns null without subscribing. Otherwise it returns whatever
        // disposable the observer holds after subscribing.
        if (observable == null) return null
        applySchedulers(observable).subscribeWith(observer)
        return observer.disposable
    }


    fun <T> subscribeWithLifecycle(activity: AppCompatActivity, observable: Observable<T>?, observer: HttpCallback<T>) {
        // Nothing is returned because AutoDispose ends the subscription on the activity's matching
        // lifecycle event. A null observable is skipped silently.
        observable?.let { bindLifecycle(applySchedulers(it), activity)?.subscribe(observer) }
    }
}
