package com.dratezo.model_network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Looks only past this factory; Retrofit throws if no later factory handles the type.
        val delegate: Converter<ResponseBody, Any> = retrofit.nextResponseBodyConverter(this, type, annotations)
        return NullableBodyConverter(delegate)
    }

    // Yields null for bodies with a known zero length instead of passing them on.
    class NullableBodyConverter(
        private val delegate: Converter<ResponseBody, *>
    ) : Converter<ResponseBody, Any?> {

        override fun convert(value: ResponseBody): Any? {
            // contentLength is -1 when unknown, so chunked bodies are passed on to the delegate.
            return if (value.contentLength() == 0L) value.use { null } else delegate.convert(value)
        }
    }
}
