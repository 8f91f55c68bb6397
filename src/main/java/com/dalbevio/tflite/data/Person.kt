package com.dalbevio.tflite.data

/**
 * Data class representing the pose estimation result of a person.
 */
data class Person(
    val keyPoints: List<KeyPoint>,
    val score: Float
)
