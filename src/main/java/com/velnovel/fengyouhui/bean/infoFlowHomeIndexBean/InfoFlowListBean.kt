/*
 * Pairs last_row_id and msg with an InfoFlowItemBean list; unlike the others, it does not extend
 * CommonConfig.
 */
package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

data class InfoFlowListBean(
    var last_row_id: Int,
    var list: MutableList<InfoFlowItemBean>,
    var msg: String
)
