/*
 * Gson model for one page of articles under "data". @SerializedName maps JSON keys such as
 * "viewPv", "jumpUrl" and "firstThumbnailUrl" to shorter property names, and unset fields stay
 * null or 0.
 */
package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HealthNewsListBean : Serializable {
    @SerializedName("data")
    var newList: List<NewsListBean>? = null

    class NewsListBean : Serializable {
        var articleId = 0
        var author: String? = null

        @SerializedName("viewPv")
        var viewCount: String? = null

        @SerializedName("jumpUrl")
        var url: String? = null

        var title: String? = null

        @SerializedName("firstThumbnailUrl")
        var cover: String? = null
    }
}
