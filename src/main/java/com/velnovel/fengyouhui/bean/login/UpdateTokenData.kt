/*
 * Gson-mapped payload holding a nullable updated flag and message, defaulting to false and empty
 * text.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateTokenData(

    @SerializedName("updated")
    var updated: Boolean? = false,
    @SerializedName("message")
    var message: String? = "",
    ): Serializable
