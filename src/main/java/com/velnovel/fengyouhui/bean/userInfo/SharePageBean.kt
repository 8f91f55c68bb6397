package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述：分享页面所需的数据
 */
data class SharePageBean(
    val templateCode: String? = null,
    @SerializedName("templateData")
    val templateData: String? = null
) : Serializable
