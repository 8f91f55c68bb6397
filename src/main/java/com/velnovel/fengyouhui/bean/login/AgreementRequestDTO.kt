/*
 * Request body naming one agreement by number and version, both mutable and defaulting to empty.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName

data class AgreementRequestDTO (
    @SerializedName("agreementNo")
    var agreementNo:String? = "",

    /** **协议版本号 */
    @SerializedName("agreementVersion")
    var agreementVersion:String? = "")
