package com.velnovel.fengyouhui.dalbevioPay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both fields are nullable. pay returns without paying on a null or empty mpayInfo.
 */
data class KuaiqianSDK(
    @SerializedName("mpayInfo")
    val mpayInfo: String? = "",

    @SerializedName("mpayInfoPlatform")
    val mpayInfoPlatform: String? = ""
) : Serializable
