/*
 * Gson-mapped reply with one nullable success flag, which defaults to false.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdatePwdDto(

    @SerializedName("success")
    val success: Boolean? = false,

) : Serializable
