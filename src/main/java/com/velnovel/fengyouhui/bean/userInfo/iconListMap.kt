/*
 * Gson-mapped container for three icon lists, two of IconItemBean and one of BottomIconBean, each
 * defaulting to an empty list.
 */
package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The lists stay nullable because a JSON null still replaces the empty default.
 */
data class iconListMap(
    @SerializedName("medicalService") val medicalService: List<IconItemBean>? = emptyList(),//就医服务
    @SerializedName("tool") val tool: List<IconItemBean>? = emptyList(),//我的工具
    @SerializedName("bottomIcon") val bottomIcon: List<BottomIconBean>? = emptyList()//底部推广组件
) : Serializable
