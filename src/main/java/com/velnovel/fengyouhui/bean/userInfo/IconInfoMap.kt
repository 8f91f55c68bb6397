/*
 * Holds three lists read from the JSON keys "1", "3" and "5", each with an empty list as its
 * constructor default.
 */
package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IconInfoMap(
    @SerializedName("1") val x1: List<X1>? = listOf(),
    @SerializedName("3") val x3: List<X3>? = listOf(),
    @SerializedName("5") val x5: List<X5>? = listOf()
) : Serializable
