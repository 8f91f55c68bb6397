/*
 * Serializable Gson model holding the optional value of the JSON key "personalization".
 */
package com.velnovel.fengyouhui.activity.center

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppSettingBean(
    @SerializedName("personalization")
    val personalization: SettingBeanKey?
) : Serializable
