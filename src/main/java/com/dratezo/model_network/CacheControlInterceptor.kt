package com.dratezo.model_network

import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val cacheSeconds: Long = 60

        return chain.proceed(chain.request()).newBuilder()
            .header("Cache-Control", "public, max-age=$cacheSeconds")
            .removeHeader("Pragma")
            .build()
    }
}
