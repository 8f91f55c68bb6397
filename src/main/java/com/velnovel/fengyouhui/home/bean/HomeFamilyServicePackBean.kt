package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * description：家庭服务包
 */
data class HomeFamilyServicePackBean(
    @SerializedName(value = "bannerImageUrl") val bannerImageUrl: String? = "",
    @SerializedName(value = "bannerSkipUrl") val bannerSkipUrl: String? = "",
    @SerializedName(value = "createFamilyPackImageUrl") val createFamilyPackImageUrl: String? = "",
    @SerializedName(value = "createFamilySkipUrl") val createFamilySkipUrl: String? = "",
    @SerializedName(value = "packList") val packList: MutableList<FamilyServicePackListBean>? = null
) : Serializable
