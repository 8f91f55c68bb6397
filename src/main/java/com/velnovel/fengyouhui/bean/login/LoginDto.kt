/*
 * Login response mapped by Gson, holding the temporary-password expiry flag and hint, the base
 * session token and key, the user's identity, WeChat ids and an interest topic group. Each field
 * is bound by its serialized name.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import com.velnovel.fengyouhui.bean.message.FindInterestTopicGroupBean
import java.io.Serializable

/**
 * tokenTimeOut and businessUserNo have no defaults, so there is no no-argument constructor. Gson
 * then builds instances without running this one, so a key missing from the JSON leaves its field
 * null, even the non-null passwordExpireFlag.
 */
data class LoginDto(
    @SerializedName("passwordExpireFlag")
    var passwordExpireFlag: String = "", //临时密码是否过期
    @SerializedName("passwordExpiredHit")
    var passwordExpiredHit: String = "",//临时密码过期状态下的提示语
    @SerializedName("baseCifLoginToken")
    var baseCifLoginToken: String? = "", // 登陆临时凭证
    @SerializedName("baseCifSessionKey")
    var baseCifSessionKey: String? = "", // sessionKey
    @SerializedName("mobile")
    val mobile: String? = "", // 用户手机号
    @SerializedName("newUserFlag")
    val newUserFlag: Boolean? = false, // 是否新用户标识|true：新用户|false：老用户
    @SerializedName("registerAt")
    val registerAt: String? = "", // 注册时间
    @SerializedName("tokenTimeOut")
    val tokenTimeOut: Long?, //baseCif接口到期时间
    @SerializedName("ucToken")
    val ucToken: String? = "",
    @SerializedName("userLevel")
    val userLevel: Int? = 0, // 用户等级
    @SerializedName("userNo")
    val userNo: String? = "", // enc后的用户No
    @SerializedName("businessUserNo")
    var businessUserNo: Double?, // 用户号
    @SerializedName("wxEncSession")
    val wxEncSession: String? = "", // 微信用户会话
    @SerializedName("wxOpenid")
    val wxOpenid: String? = "", // 微信openid
    @SerializedName("wxUnionId")
    val wxUnionId: String? = "", // 微信unionid
    @SerializedName("topicList")
    val topicList: FindInterestTopicGroupBean? = null
) : Serializable
