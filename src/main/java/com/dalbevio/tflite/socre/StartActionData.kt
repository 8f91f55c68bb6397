package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

/**
 * Carries a confidence score plus the joint configs whose angle rules are scored.
 */
data class StartActionData(
    /**
     * 置信度分数
     */
    @SerializedName("confidenceScore")
    val confidenceScore: Float = 0.0F,
    /**
     * 关节角度规则
     */
    @SerializedName("jointConfigs")
    val jointConfigs: List<JointConfig>? = listOf()
)
