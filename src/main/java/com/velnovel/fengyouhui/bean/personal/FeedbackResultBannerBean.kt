/*
 * Holds image and jump details for one banner; each property is nullable but has a non-null
 * default.
 */
package com.velnovel.fengyouhui.bean.personal

data class FeedbackResultBannerBean(
    val imgUrl: String? = "",
    val jumpUrl: String? = "",
    val jumpType: Int? = 0,
    val appId: String? = "",
    val nativeHeadRequired: Int? = 0
)
