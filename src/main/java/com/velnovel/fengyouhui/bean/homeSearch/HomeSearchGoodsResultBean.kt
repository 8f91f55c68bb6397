/*
 * Serializable model for goods search results, holding totals, a page count and the list read from
 * the searchVoList key.
 */
package com.velnovel.fengyouhui.bean.homeSearch

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HomeSearchGoodsResultBean(val total: Int? = null,val totalPageNum:Int? = null, @SerializedName("searchVoList")
val searchVoList: List<HomeSerchWholeResultListBean.GoodsBean>? = null) : Serializable
