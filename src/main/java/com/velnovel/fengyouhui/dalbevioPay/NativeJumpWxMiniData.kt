/*
 * Serializable holder for a mini program appId and page path; openWxMiniProgram needs both to be
 * non-empty.
 */
package com.velnovel.fengyouhui.dalbevioPay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NativeJumpWxMiniData(
    @SerializedName("appId")
    val appId: String? = "",

    @SerializedName("path")
    val path: String? = ""
) : Serializable
