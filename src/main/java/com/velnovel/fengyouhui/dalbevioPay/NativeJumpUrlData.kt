/*
 * Serializable holder for a jump URL, read from the JSON field url.
 */
package com.velnovel.fengyouhui.dalbevioPay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NativeJumpUrlData(
    @SerializedName("url")
    val url: String? = ""
) : Serializable
