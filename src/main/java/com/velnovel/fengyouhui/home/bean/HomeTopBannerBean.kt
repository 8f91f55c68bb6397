package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * description：头部banner
 */
data class HomeTopBannerBean(
    @SerializedName(value = "backgroud") val bgColor: String? = null
) : Serializable
