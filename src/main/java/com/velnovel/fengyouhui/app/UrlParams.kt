package com.velnovel.fengyouhui.app

import java.io.Serializable

/**
 * <p>
 *     生成 AppH5参数 类
 * </p>
 */
data class UrlParams(
    var url: String?,
    var title: String,
    var navType: Int,
    var needLogin : Boolean,
    var pageParams : Any?,
    var diagnoseId: String?
) : Serializable
