/*
 * Holds the fixed download address of the pose model file.
 */
package com.dalbevio.tflite.network

object ModelUrl {

    private const val MODEL_URL =
        "https://model-storage.example/fe-iot-background/dev/movenet_thunder.tflite";

    fun getModelUrl(): String {

        return MODEL_URL
    }

}
