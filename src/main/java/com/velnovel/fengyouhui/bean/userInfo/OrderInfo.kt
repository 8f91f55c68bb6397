/*
 * Serializable holder, read from JSON by Gson, that pairs a list of OrderDetail entries with an
 * order-list URL.
 */
package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderInfo(
    @SerializedName("orderDetailList")
    val orderDetailList: List<OrderDetail>? = listOf(),
    @SerializedName("orderListUrl")
    val orderListUrl: String? = ""
) : Serializable
