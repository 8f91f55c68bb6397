package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

/**
 * TFLite开始训练,返回的ID
 */
data class TFLiteStartTrainModel(
    /**
     * 数据
     */
    @SerializedName("data")
    val `data`: StartTrainData? = StartTrainData(),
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
