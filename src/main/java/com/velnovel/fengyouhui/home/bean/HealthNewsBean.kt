/*
 * Gson model for health news: the paged article list under "articlePageInfo" and the channel tabs
 * under "channelList", each with a selection flag.
 */
package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HealthNewsBean : Serializable {
    @SerializedName("articlePageInfo")
    var newsListBean: HealthNewsListBean? = null

    @SerializedName("channelList")
    var tabList: List<TabListBean>? = null

    class TabListBean : Serializable {
        var isClicked = false
        var channelId = 0
        var channelName: String? = null
    }
}
