package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述：每个子项
 */
data class IconItemBean(
    @SerializedName("activePic") val activePic: String? = "",
    @SerializedName("count") val count: Int?,//病历数
    @SerializedName("md5") val md5: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("orderStatus") val orderStatus: Int?,//用于查询最近处理的病历状态
    @SerializedName("pic") val pic: String? = "",
    @SerializedName("shockPoint") val shockPoint: Boolean?,//是否有小红点
    @SerializedName("skipPage") val skipPage: String? = "",//跳转页
    @SerializedName("skipUrl") val skipUrl: String? = "",
    @SerializedName("sort") val sort: Int?,//小标题显示位置
    @SerializedName("type") val type: Int?,
    @SerializedName("subName") val subName: String?,

    @SerializedName("loginRequired") val loginRequired: Boolean = false//是否需要不需要登录（true---需要登录，false---不需要登录）
) : Serializable
