package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/***
 * 科室部分信息
 */
data class HomeDepartmentInfoBean(
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("id")
    val departmentId: Int? = 0,
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("name")
    val name: String? = "",
    var isClicked: Boolean = false//是否被点击过
) : Serializable
