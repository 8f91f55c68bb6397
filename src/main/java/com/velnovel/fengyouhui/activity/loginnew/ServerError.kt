package com.velnovel.fengyouhui.activity.loginnew

import java.io.Serializable

/**
 *  @describe 服务器返回错误信息包装类
 */
data class ServerError(var code: Int?, var errorCode: String?, var msg: String?) : Serializable
