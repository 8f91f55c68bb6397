/*
 * Contract that turns one bitmap into a Person; implementations hold closable resources.
 */
package com.dalbevio.tflite.pose

import android.graphics.Bitmap
import com.dalbevio.tflite.data.Person

interface PoseEstimator : AutoCloseable {
    fun estimatePose(bitmap: Bitmap): Person
}
