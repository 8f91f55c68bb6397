package com.dalbevio.tflite.data

import android.graphics.PointF

/**
 * Data class to hold a single detected point of the body.
 */
data class KeyPoint(
    val bodyPart: BodyPart,
    var coordinate: PointF,
    val score: Float
)
