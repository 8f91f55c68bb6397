/*
 * Pairs a list of integer joint identifiers with their judge configurations, as read from JSON.
 */
package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

data class JointConfig(
    @SerializedName("joints")
    val joints: List<Int>? = listOf(),
    @SerializedName("judgeConfigs")
    val judgeConfigs: List<JudgeConfig>? = listOf()
)
