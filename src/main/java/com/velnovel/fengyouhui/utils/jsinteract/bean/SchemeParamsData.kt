package com.velnovel.fengyouhui.utils.jsinteract.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * describe: h5和app之间参数的交互类
 */
data class SchemeParamsData(@SerializedName("scheme") val scheme:String? = "") : Serializable
