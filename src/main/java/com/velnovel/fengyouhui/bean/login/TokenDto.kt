/*
 * Holds only the base session login token and its session key, both defaulting to empty strings.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TokenDto (

    @SerializedName("baseCifLoginToken")
    val baseCifLoginToken:String? = "",

    @SerializedName("baseCifSessionKey")
    val baseCifSessionKey:String? = ""

):Serializable
