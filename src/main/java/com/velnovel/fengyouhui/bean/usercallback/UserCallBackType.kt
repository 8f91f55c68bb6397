/*
 * Mutable Gson model of one dictionary entry. isSelect is serialized like the other fields, and
 * only remark is declared nullable.
 */
package com.velnovel.fengyouhui.bean.usercallback

import com.google.gson.annotations.SerializedName

data class UserCallBackType(
    @SerializedName("dictLevel") var dictLevel: Int,
    @SerializedName("dictCode") var dictCode: String,
    @SerializedName("dictText") var dictText: String,
    @SerializedName("dictSort") var dictSort: Int,
    @SerializedName("isSelect") var isSelect: Boolean,
    @SerializedName("remark") var remark: String?
)
