package com.velnovel.fengyouhui.bean.homeSearch

import com.google.gson.annotations.SerializedName

/**
 * 首页获取滚动展示的文字
 * @param entranceId 入口id
 */
data class SearchRollingShardingBean(
        @SerializedName("entranceId")
        val entranceId: Int? = 0,
        @SerializedName("defaultRollingShading")
        val defaultRollingShading: String? = "",
        @SerializedName("rollingShadings")
        val rollingShadings: ArrayList<String>? = ArrayList(),
        @SerializedName("total")
        val total: Int? = 0
)
