/*
 * Gson-mapped envelope pairing a status string with a nested UpdateTokenData payload, null by
 * default.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateTokenDto (

    @SerializedName("status")
    var status: String? = "",
    @SerializedName("data")
    var data: UpdateTokenData? = null
): Serializable
