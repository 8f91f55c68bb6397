/*
 * Maps a JSON user record through Gson, with each SerializedName key matching its property name,
 * and implements Serializable.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields typed Any? take whatever JSON value arrives, so Gson fills them with maps, lists,
 * strings, doubles or booleans, and callers must check the type before use. The Any? fields
 * default to null, and the other fields default to empty text or zero.
 */
data class UserInfo(
    @SerializedName("appOpenid")
    val appOpenid: Any? = null,
    @SerializedName("globalUserCode")
    val globalUserCode: String? = "",
    @SerializedName("headimgurl")
    val headimgurl: String? = "",
    @SerializedName("isAuth")
    val isAuth: Any? = null,
    @SerializedName("isNewUser")
    val isNewUser: Any? = null,
    @SerializedName("nickName")
    val nickName: String? = "",
    @SerializedName("patientChannelUserId")
    val patientChannelUserId: Any? = null,
    @SerializedName("patientUserId")
    val patientUserId: Int? = 0,
    @SerializedName("patientUserType")
    val patientUserType: Int? = 0,
    @SerializedName("refreshToken")
    val refreshToken: String? = "",
    @SerializedName("sourceType")
    val sourceType: Int? = 0,
    @SerializedName("tcode")
    val tcode: String? = "",
    @SerializedName("token")
    val token: String? = "",
    @SerializedName("unionid")
    val unionid: Any? = null,
    @SerializedName("userSex")
    val userSex: Any? = null,
    @SerializedName("userTel")
    val userTel: String? = "",
    @SerializedName("wxMaOpenid")
    val wxMaOpenid: Any? = null
) : Serializable
