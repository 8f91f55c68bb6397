/*
 * Serializable banner entry read from JSON by Gson, each key equal to its property name; it
 * carries the fields of OrderDetail, with shockPoint typed Boolean instead of Any, plus popUp,
 * popUpMsg and markPic.
 */
package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only popUp, popUpMsg and markPic are non-null; count, orderStatus, shockPoint, sort and type
 * have no default, so Kotlin callers must pass them.
 */
data class TopBanner(
    @SerializedName("activePic")
    val activePic: String? = "",
    @SerializedName("count")
    val count: Int?,
    @SerializedName("md5")
    val md5: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("orderStatus")
    val orderStatus: Int?,
    @SerializedName("pic")
    val pic: String? = "",
    @SerializedName("shockPoint")
    val shockPoint: Boolean?,
    @SerializedName("skipPage")
    val skipPage: String? = "",
    @SerializedName("skipUrl")
    val skipUrl: String? = "",
    @SerializedName("sort")
    val sort: Int?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("popUp")
    val popUp: Boolean = false,
    @SerializedName("popUpMsg")
    val popUpMsg: String = "",
    @SerializedName("markPic")
    val markPic: String = ""
) : Serializable
