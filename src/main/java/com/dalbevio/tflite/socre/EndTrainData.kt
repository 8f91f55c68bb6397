/*
 * Finished-training result from JSON: string scores and a tip message defaulting to a
 * congratulation.
 */
package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

data class EndTrainData(
    @SerializedName("score")
    val score: String? = "",
    @SerializedName("starScore")
    val starScore: String? = "",
    @SerializedName("tipMessage")
    val tipMessage: String? = "恭喜你，完成训练！"
)
