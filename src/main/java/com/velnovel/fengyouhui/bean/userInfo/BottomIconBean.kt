/*
 * Gson-parsed, Java-serializable record of one bottom icon, with every field nullable.
 */
package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Several parameters lack defaults, so there is no no-argument constructor and Gson builds
 * instances without it; keys missing from the JSON then stay null instead of taking the ""
 * defaults.
 */
data class BottomIconBean (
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
    @SerializedName("subName")
    val subName: String?
) : Serializable
