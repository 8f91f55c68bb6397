/*
 * Holds a rule's joint configurations, time range and time series from JSON, with a mutable
 * currentTimeIndex starting at zero.
 */
package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

data class ActionRuleData(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("jointConfigs")
    val jointConfigs: List<JointConfig>? = listOf(),
    @SerializedName("timeRange")
    val timeRange: Double? = 0.0,
    @SerializedName("timeSeries")
    val timeSeries: List<Int>? = listOf(),
    var currentTimeIndex: Int = 0
)
