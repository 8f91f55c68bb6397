/*
 * Gson-mapped record of an uploaded file: stored name, path and preview name.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable, so instances can be passed through Java serialization, such as a Bundle
 * extra.
 */
data class  FileUploadDto(
    /** **文件名称(需进行base64加密) */
    @SerializedName("fileName")
    val fileName: String? = "",

    /** **文件路径 */
    @SerializedName("path")
    val path: String? = "",

    /** **文件预览名称(获取到路径，进行base64加密) */
    @SerializedName("previewFileName")
    val previewFileName: String? = ""
) : Serializable
