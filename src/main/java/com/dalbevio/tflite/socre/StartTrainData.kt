package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

/**
 * Wraps the user lesson id returned when training starts.
 */
data class StartTrainData(
    /**
     * 用户课程id
     */
    @SerializedName("userLessonId")
    val userLessonId: String? = ""
)
