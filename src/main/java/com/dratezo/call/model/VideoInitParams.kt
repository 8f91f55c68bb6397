/*
 * Groups an IM user signature, IM account, app id and ring timeout in one value.
 */
package com.dratezo.call.model

data class VideoInitParams constructor(
    var serialVersionUID:Int = 0,
    var imUserSig :String?,
    var userImAcc :String?, // im账号
    var sdkAppid :String?, // sdkappId
    var ringTime :Long = 0L  // 振铃超时时间
)
