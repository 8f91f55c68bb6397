/*
 * Wraps one recommendation result: organId, a total count and the RecommendForYou entries in
 * materialList.
 */
package com.velnovel.fengyouhui.bean.homeSearch.recommend

import com.google.gson.annotations.SerializedName

data class RecommendReturnBean(
        @SerializedName("organId") val organId: Int,
        @SerializedName("total") val total: Int,
        @SerializedName("materialList") val materialList: ArrayList<RecommendForYou>
)
