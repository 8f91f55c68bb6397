/*
 * One judgement read from JSON: a degree value, a judge type and its score rules.
 */
package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

data class JudgeConfig(
    @SerializedName("degreeVal")
    val degreeVal: Double? = 0.0,
    @SerializedName("judgeType")
    val judgeType: String? = "",
    @SerializedName("scoreRules")
    val scoreRules: List<ScoreRule>? = listOf()
)
