package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

/**
 * TFLite结束训练
 */
data class TFLiteEndTrainModel(
    /**
     * 数据
     */
    @SerializedName("data")
    val `data`: EndTrainData? = EndTrainData(),
    /**
     * 消息
     */
    @SerializedName("message")
    val message: String? = "",
    /**
     * 状态码
     */
    @SerializedName("status")
    val status: Int? = 0,
    /**
     * 日志链路追踪id
     */
    @SerializedName("traceId")
    val traceId: String? = ""
)
