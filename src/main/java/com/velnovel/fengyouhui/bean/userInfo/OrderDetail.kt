package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 订单details
 */
data class OrderDetail(
    @SerializedName("activePic")
    val activePic: String? = "",
    @SerializedName("count")
    val count: Int? = 0,
    @SerializedName("md5")
    val md5: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("orderStatus")
    val orderStatus: Int?,
    @SerializedName("pic")
    val pic: String? = "",
    @SerializedName("shockPoint")
    val shockPoint: Any? = Any(),
    @SerializedName("skipPage")
    val skipPage: String? = "",
    @SerializedName("skipUrl")
    val skipUrl: String? = "",
    @SerializedName("sort")
    val sort: Int?,
    @SerializedName("type")
    val type: Int?
) : Serializable
