/*
 * Holds one home booth resource read from JSON by Gson, with each annotated property bound to its
 * JSON key and nullable so an explicit JSON null is accepted. The var properties can be changed
 * after parsing, while the rest stay fixed. currentIndex is the only non-null property and the
 * only one without an @SerializedName annotation.
 */
package com.velnovel.fengyouhui.bean.homebean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so keys missing
 * from the JSON keep these defaults. effectiveAt and expireAt are typed Any?, so Gson fills them
 * with whatever JSON type arrives.
 */
data class HomeBoothsResource(
    @SerializedName("bgmUrl")
    var bgmUrl: String? = "",
    @SerializedName("binding")
    var binding: String? = "",
    @SerializedName("bizKey")
    val bizKey: String? = "",
    @SerializedName("effectiveAt")
    val effectiveAt: Any? = null,
    @SerializedName("expireAt")
    val expireAt: Any? = null,
    @SerializedName("groupId")
    val groupId: String? = "",
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("jumpType")
    var jumpType: Int? = 0,
    @SerializedName("jumpUrl")
    var jumpUrl: String? = "",
    @SerializedName("loginRequired")
    var loginRequired: Boolean? = false,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("nativeHeadRequired")
    var nativeHeadRequired: Boolean? = false,
    @SerializedName("resourceModuleId")
    val resourceModuleId: Int? = 0,
    @SerializedName("status")
    val status: Int? = 0,
    @SerializedName("subName")
    val subName: String? = "",
    @SerializedName("type")
    val type: Int? = 0,
    @SerializedName("wxAppId")
    var wxAppId: String? = "",

    var currentIndex:Int=0
):Serializable
