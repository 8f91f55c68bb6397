/*
 * Models a page's booth list plus its code, name and title, with Gson mapping each identically
 * named JSON key to its property.
 */
package com.velnovel.fengyouhui.bean.homebean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The two Any? fields take whatever JSON value Gson reads, untyped.
 */
data class HomeBoothsDataBean(
        @SerializedName("bizPrjId")
        val bizPrjId: Any? = null,
        @SerializedName("booths")
        val booths: List<Booth>? = listOf(),
        @SerializedName("code")
        val code: String? = "",
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("pageBuriedPointResp")
        val pageBuriedPointResp: Any? = null,
        @SerializedName("title")
        val title: String? = ""
) : Serializable
