package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户信息
 */
data class UserInfoDto(
        @SerializedName("bindWx") val bindWx: Boolean? = false,//是否绑定微信
        @SerializedName("birthdate") val birthdate: String? = "",//生日
        @SerializedName("businessUserNo") val businessUserNo: Double? = 0.0,//业务用户编号
        @SerializedName("gender") val gender: String? = "",//性别
        @SerializedName("globalActivityId") val globalActivityId: String? = "",//活动ID
        @SerializedName("globalChannelId") val globalChannelId: String? = "",//渠道ID
        @SerializedName("headPic") val headPic: String? = "",//头像
        @SerializedName("mobile") val mobile: String? = "",//手机号
        @SerializedName("name") val name: String? = "",//姓名
        @SerializedName("newUserFlag") val newUserFlag: Boolean? = false,//是否新用户
        @SerializedName("nickName") val nickName: String? = "",//昵称
        @SerializedName("refereeUserNo") val refereeUserNo: String? = "",//推荐人用户编号
        @SerializedName("registerAppType") val registerAppType: String? = "",//注册应用类型
        @SerializedName("registerAt") val registerAt: String? = "",//注册时间
        @SerializedName("registerChannel") val registerChannel: String? = "",//注册渠道
        @SerializedName("registerSource") val registerSource: String? = "",//注册来源
        @SerializedName("registerSubSource") val registerSubSource: String? = "",//注册子来源
        @SerializedName("roleType") val roleType: String? = "",//角色类型
        @SerializedName("status") val status: String? = "",//状态
        @SerializedName("userLevel") val userLevel: Int? = 0,//用户等级
        @SerializedName("userNo") val userNo: String? = "",//用户编号
        @SerializedName("userType") val userType: String? = ""//用户类型
) : Serializable
