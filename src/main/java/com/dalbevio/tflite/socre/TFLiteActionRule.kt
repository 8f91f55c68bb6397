package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

/**
 * TFLite关节角度规则
 */
data class TFLiteActionRule(
    /**
     * 数据
     */
    @SerializedName("data")
    val `data`: List<ActionRuleData>? = listOf(),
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
