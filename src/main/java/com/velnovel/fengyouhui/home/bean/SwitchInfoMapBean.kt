/*
 * Gson-mapped switch settings; holds only the home page gray configuration.
 */
package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SwitchInfoMapBean(
    @SerializedName("homePageGray")
    val homePageGray: HomePageGrayConfig? = null
) : Serializable
