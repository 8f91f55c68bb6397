/*
 * Holds the largest torso and whole-body distances, each along the X or Y axis.
 */
package com.dalbevio.tflite.data

data class TorsoAndBodyDistance(
    val maxTorsoYDistance: Float,
    val maxTorsoXDistance: Float,
    val maxBodyYDistance: Float,
    val maxBodyXDistance: Float
)
