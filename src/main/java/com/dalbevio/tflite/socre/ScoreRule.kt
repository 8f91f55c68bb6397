/*
 * Describes one scoring band: an angle between minDegreeVal and maxDegreeVal, both inclusive,
 * earns score, and a null bound or score disables it.
 */
package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

data class ScoreRule(
    /**
     * id
     */
    @SerializedName("id")
    val id: Int? = 0,
    /**
     * 最大角度
     */
    @SerializedName("maxDegreeVal")
    val maxDegreeVal: Int? = 0,
    /**
     * 最小角度
     */
    @SerializedName("minDegreeVal")
    val minDegreeVal: Int? = 0,
    /**
     * 分数
     */
    @SerializedName("score")
    val score: Int? = 0
)
