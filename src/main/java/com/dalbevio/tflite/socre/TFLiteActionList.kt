package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

/**
 * TFLite setting 表数据获取
 */
data class TFLiteActionList(
    /**
     * 数据
     */
    @SerializedName("data")
    val `data`: ActionListData? = ActionListData(),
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
