/*
 * Generic Gson-mapped response envelope for the API. It accepts a payload under either result or
 * data, next to several error, message and tracing fields.
 */
package com.dratezo.model_network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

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
    @SerializedName("msg") val msg: String? = ""
) : Serializable {
    /**
     * Success depends only on a payload being present. A response with success true but no data or
     * result counts as failed, and the error fields are never consulted.
     */
    val isSuccess: Boolean
        get() = data != null || result != null
}
