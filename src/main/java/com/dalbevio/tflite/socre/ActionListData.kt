/*
 * Holds JSON-read action groups and a background photo URL, plus mutable play and download indices
 * starting at zero.
 */
package com.dalbevio.tflite.socre

import com.google.gson.annotations.SerializedName

data class ActionListData(
    @SerializedName("backgroundPhotoUrl")
    val backgroundPhotoUrl: String? = "",
    @SerializedName("firstActions")
    val firstActions: List<FirstAction>? = listOf(),

    var currentPlayIndex: Int = 0,
    var currentDownloadIndex: Int = 0
)
