/*
 * Carries one banner's string and Int fields as a data class that gets Gson conversion from
 * CommonConfig.
 */
package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

data class InfoFlowItemBanner(
    var arg_1: String,
    var arg_2: String,
    var content: String,
    var id: Int,
    var img: String,
    var is_activity: Int,
    var is_login: Int,
    var type: String,
    var url: String,
    var url2: String
) : CommonConfig()
