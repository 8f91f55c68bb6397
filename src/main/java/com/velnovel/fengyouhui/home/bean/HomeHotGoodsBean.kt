package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * description：首页热销商品
 */
data class HomeHotGoodsBean(
    @SerializedName("goodsName") val goodsName: String? = "",
    @SerializedName("mainPic") val mainPic: String? = "",
    @SerializedName("retailPrice") val retailPrice: Double? = null,
    @SerializedName("couponPrice") val couponPrice: Double? = null,
    @SerializedName("skuId") val skuId: String? = "",
    @SerializedName("supplierId") val supplierId: Int? = 0,
    val prescription: Boolean? = null,
    val commonName: String? = null
) : Serializable
