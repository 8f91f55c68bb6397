package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 应用配置相关，开关
 */
data class AppConfigSwitchBean(
    @SerializedName("configInfo")
    val configInfo: String? = null,
    @SerializedName("switchInfoMap")
    val switchInfoMap: SwitchInfoMapBean? = null
) : Serializable
