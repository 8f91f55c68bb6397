/*
 * Gson-mapped, Serializable payment data: a handlePattern string plus three optional payloads, for
 * the fused-pay SDK, a WeChat mini program jump and a URL jump.
 */
package com.velnovel.fengyouhui.dalbevioPay

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DrateZoPayData(
    @SerializedName("handlePattern")
    val handlePattern: String? = "",

    @SerializedName("kuaiqianSDK")
    val kuaiqianSDK: KuaiqianSDK? = null,

    @SerializedName("nativeJumpWxMini")
    val nativeJumpWxMini: NativeJumpWxMiniData? = null,

    @SerializedName("nativeJumpUrl")
    val nativeJumpUrl: NativeJumpUrlData? = null
) : Serializable
