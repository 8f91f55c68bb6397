/*
 * Models a server response envelope read by Gson, with alternate fields for the payload (data,
 * result), the error text (errorMsg, message, msg) and the outcome (success, code, status). The
 * parse helpers turn a payload into JSON and read it back as a chosen class. isSuccess works out
 * the outcome from success, code and status, in that order.
 */
package com.dratezo.call.net

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 通用model封装
 * @param T t泛型
 * @param callId callId
 * @param success success
 * @param code ，200 成功
 * @param status status
 * @param message message
 * @param msg msg
 * @param result result
 */
data class BaseDto<T>(
    @field:SerializedName("callId")
    val callId: String? = "",
    @field:SerializedName("errorCode")
    val errorCode: String? = "",
    @field:SerializedName("errorMsg")
    val errorMsg: String? = "",
    @field:SerializedName("result")
    val result: T? = null,
    @field:SerializedName("success")
    val success: Boolean? = false,
    @field:SerializedName("code")
    val code: Int?,
    @field:SerializedName("data")
    val data: T? = null,
    @field:SerializedName("message")
    val message: String? = "",
    @field:SerializedName("status")
    val status: Int? = 0,
    @field:SerializedName("traceId")
    val traceId: String? = "",
    @field:SerializedName("msg")
    val msg: String? = ""
) : Serializable {

    /**
     * Sends data through Gson to JSON and back as aClass, so a payload Gson left as a generic
     * structure can be rebuilt as a typed object; the cast to T is unchecked.
     */
    fun getDataParse(aClass: Class<*>?): T? {
        val gson = Gson()
        return gson.fromJson(gson.toJson(data), aClass) as T?
    }

    /**
     * Same round trip as getDataParse, applied to result instead of data.
     */
    fun getResultParse(aClass: Class<*>?): T? {
        val gson = Gson()
        return gson.fromJson(gson.toJson(result), aClass) as T?
    }

    /**
     * Returns true on the first rule that matches: success is true while code is null; code is 0
     * or 200; status is 0 or 200. Example: success=true, code=500, status=null gives false.
     */
    fun isSuccess(): Boolean {
        // success only counts when no code was returned
        success?.let {
            if (it && code == null){
                return true
            }
        }
        code?.let {
            if (code == 0) {
                return true
            }
            if (code == 200) {
                return true
            }
        }
        status?.let {
            if (status == 200) {
                return true
            }
            if (status == 0) {
                return true
            }
        }
        return false
    }
}
