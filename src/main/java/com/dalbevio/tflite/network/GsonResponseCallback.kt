/*
 * Parses an OkHttp response body as JSON into T with Gson, where T is read by reflection from the
 * generic superclass of the concrete class at construction. It must be subclassed with a concrete
 * type argument, as in an anonymous object : GsonResponseCallback<ActionListData>(), for that type
 * to be found.
 */
package com.dalbevio.tflite.network

import android.util.Log
import com.dratezo.model_network.http.callback.Callback
import com.google.gson.Gson
import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Response

open class GsonResponseCallback<T> : Callback<T>() {
    private var responseType: Type?

    init {
        responseType = getSuperClassTypeParameter(this.javaClass)
    }

    /**
     * 通过反射获取到T的Type
     */
    private fun getSuperClassTypeParameter(subclass: Class<*>): Type {
        val superclass = subclass.genericSuperclass
        if (superclass is Class<*>) {
            try {
                throw Exception("缺少实体")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val parameterized = superclass as ParameterizedType
        // Takes the first type argument, so a subclass of GsonResponseCallback<List<Action>>
        // yields List<Action>.
        return `$Gson$Types`.canonicalize(parameterized.actualTypeArguments[0])
    }

    override fun validateReponse(response: Response?, id: Int): Boolean {
        return true
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        Log.e("ResponseCallback", "onError: ${e?.message}")
    }

    override fun onResponse(response: T?, id: Int) {
    }

    override fun parseNetworkResponse(response: Response?, id: Int): T? {
        try {
            val body = response?.body
            val string = if (response != null && body != null) {
                // An OkHttp body can be read only once, so it is read here and nowhere else.
                body.string()
            } else {
                null
            }
            Log.d("ResponseCallback", "parseNetworkResponse: $string")

            // Read and parse failures are printed and yield null.
            return Gson().fromJson(string, responseType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object

}
