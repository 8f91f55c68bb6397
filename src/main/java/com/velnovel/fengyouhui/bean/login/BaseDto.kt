/*
 * Holds a server response in any of several envelope shapes (result/success, code/data/message,
 * status/msg) with payload type T; the parse helpers rebuild data or result as a given class
 * through Gson, and isSuccess accepts success from any shape.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.lang.reflect.Type

data class BaseDto<T>(
    @SerializedName("callId") val callId: String? = "",
    @SerializedName("errorCode") val errorCode: String? = "",
    @SerializedName("errorMsg") val errorMsg: String? = "",
    @SerializedName("result") val result: T? = null,
    @SerializedName("success") val success: Boolean? = false,

    @SerializedName("code") val code: Int?,
    @SerializedName("data") val data: T? = null,
    @SerializedName("message") val message: String? = "",
    @SerializedName("status") val status: Int? = 0,

    @SerializedName("traceId") val traceId: String? = "",
    @SerializedName("msg") val msg: String? = "",
) : Serializable {
    fun getDataParse(aClass: Class<*>?): T? {
        val gson = Gson()
        // Serializing to JSON and reparsing with aClass rebuilds the payload as that class,
        // whatever type it held before.
        return gson.fromJson(gson.toJson(data), aClass as Type?)
    }

    fun getResultParse(aClass: Class<*>?): T? {
        val gson = Gson()
        return gson.fromJson(gson.toJson(result), aClass as Type?)
    }

    fun isSuccess(): Boolean {
        // success only counts when no code was sent
        return if ((code == null && success == true) or (code == 0) or (code == 200) or (status == 200) or (status == 0)) {
            true
        } else {
            false
        }
    }
}
