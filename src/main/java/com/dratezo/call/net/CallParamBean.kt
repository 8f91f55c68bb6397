package com.dratezo.call.net

/**
 * 用户与医生信息
 */
data class CallParamBean(
    val appId: Int = -1,
    val ownerId: String = "",
    val userSign: String = "",
    val videoId: String = "",
    val ringTime: Int = 0,
    //医生签名
    val doctorSign: String = "",
    //医生的名字
    val doctorName: String = "",
    //医生的头像
    val doctorAvatar: String = "",
    //用户的名字
    val userName: String = "",
    //用户的头像
    val userAvatar: String = ""
)
