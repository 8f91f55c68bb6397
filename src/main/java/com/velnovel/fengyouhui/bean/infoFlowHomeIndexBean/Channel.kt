/*
 * Channel entry as a data class that inherits Gson conversion from CommonConfig.
 */
package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

data class Channel(
    var channel_name: String,
    var id: Int,
    var is_default: Int,
    var is_selected: Int
) : CommonConfig()
