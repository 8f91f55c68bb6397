package com.dalbevio.tflite.download

import com.google.gson.annotations.SerializedName

/**
 * TFLite资源下载响应模型
 * 用于描述模型资源的服务端响应结构
 */
data class TFLiteResourceModel(
    @SerializedName("data")
    var data: DataPayload? = null,

    @SerializedName("message")
    val message: String? = "",

    @SerializedName("status")
    val status: Int? = 0,

    @SerializedName("traceId")
    val traceId: String? = ""
)
