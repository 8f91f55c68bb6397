/*
 * Groups home page data as a data class: a mutable Channel list, a mutable list of
 * ToolKitResultBean.ToolBean, several strings, a flag and an index, with CommonConfig's JSON
 * conversion.
 */
package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean

data class HomePageBean(
    var channelList: MutableList<Channel>,
    var defaultText: String,
    var internetHospital: String,
    var internetHospitalUrl: String,
    var newToolTip: Boolean,
    var selected_channel_index: Int,
    var signUrl: String,
    var toolList: MutableList<ToolKitResultBean.ToolBean>
) : CommonConfig()
