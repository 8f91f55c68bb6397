/*
 * Serializable holder for one video call's data: the action, call and role types as plain strings,
 * the room, the display text and both account ids.
 */
package com.dratezo.call.model

import java.io.Serializable

/**
 * All fields are nullable vars, and only version and appType have non-null defaults.
 */
data class VideoParams(var action: String? = null,//动作行为
                       var callType: String? = null,
                       var roleType: String? = null,//身份
                       var roomId: String? = null,//房间号
                       var showContent: String? = null,//文案内容
                       var version: String? = "1.0",
                       var extendData: ExtendData? = null,
                       var appType: String? = "APP_ANDROID",
                       var diagnoseId: String? = null,
                       var userId: String? = null,//自己的userId
                       var fromAcc: String? = null,//主呼用户的AccId
                       var toAcc: String? = null//被呼用户的AccId
) : Serializable
