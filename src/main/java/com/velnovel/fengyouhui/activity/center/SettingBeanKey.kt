/*
 * A serializable Gson model of one setting: nullable effective and expiry date strings, plus a
 * status flag that defaults to false.
 */
package com.velnovel.fengyouhui.activity.center

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SettingBeanKey(
    @SerializedName("effectiveDate")
    val effectiveDate: String?,
    @SerializedName("expireDate")
    val expireDate: String?,
    @SerializedName("status")
    val status: Boolean = false) : Serializable
