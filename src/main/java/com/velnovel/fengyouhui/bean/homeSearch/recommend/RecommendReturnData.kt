/*
 * Wraps a single paramBinding string, which defaults to empty when omitted.
 */
package com.velnovel.fengyouhui.bean.homeSearch.recommend

data class RecommendReturnData(val paramBinding: String = "")
