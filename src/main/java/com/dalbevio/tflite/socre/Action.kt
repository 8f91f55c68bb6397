/*
 * Describes one training action read by Gson from JSON, plus a mutable downloadState starting at
 * UN_DOWNLOAD_STATUS, the only field that can change after construction.
 */
package com.dalbevio.tflite.socre

import com.dalbevio.tflite.data.DownloadStatus
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists and keys missing from the JSON
 * keep these defaults.
 */
data class Action (
    @SerializedName("actionId")
    val actionId: Int? = 0,
    @SerializedName("actionName")
    val actionName: String? = "",
    @SerializedName("actionTypeId")
    val actionTypeId: Int? = 0,
    @SerializedName("actionTypeName")
    val actionTypeName: Any? = Any(),
    @SerializedName("actionTypeParentId")
    val actionTypeParentId: Int? = 0,
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("duration")
    val duration: Int? = 0,
    @SerializedName("note")
    val note: Any? = Any(),
    @SerializedName("seq")
    val seq: Int? = 0,
    @SerializedName("times")
    val times: Int? = 0,
    @SerializedName("fileSize")
    val fileSize: String? = "",
    @SerializedName("videoUrl")
    val videoUrl: String? = "",
    var downloadState: DownloadStatus = DownloadStatus.UN_DOWNLOAD_STATUS
)
