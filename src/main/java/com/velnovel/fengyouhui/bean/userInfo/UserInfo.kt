package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述：用户基本信息
 */
data class UserInfo(
    @SerializedName("bindTelBoolean") val bindTelBoolean: Boolean?,//是否绑定了手机号
    @SerializedName("bindWxBoolean") val bindWxBoolean: Boolean?,//是否绑定了微信
    @SerializedName("headImgUrl") var headImgUrl: String? = "",
    @SerializedName("nickName") val nickName: String? = "",
    @SerializedName("userTel") val userTel: String? = ""
) : Serializable
