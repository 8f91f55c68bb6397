/*
 * Holds a login result with a global user code, a new-user flag that defaults to false, and a
 * token, each bound by its serialized name.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UcLoginDto (

    @SerializedName("globalUerCode")
    val globalUerCode:String? = "",

    @SerializedName("newUser")
    val newUser:Boolean? = false,

    @SerializedName("uctoken")
    val uctoken:String? = ""
):Serializable
