package com.velnovel.fengyouhui.utils.jsinteract.bean

import java.io.Serializable

/**
 * describe:scheme 跳转原生的 中间数据的保存实体类
 */
data class SchemeUrlBean(var schemeName : String = "",
                         var hostName:String? = "",
                         var path : String? = "",
                         var query: String? = "",
                         var params: String = "") : Serializable
