/*
 * Empty class used as the type of the data field in TFLiteResourceModel.
 */
package com.dalbevio.tflite.download

class DataPayload
