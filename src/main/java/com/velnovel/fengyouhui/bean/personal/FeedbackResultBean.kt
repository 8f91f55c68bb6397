package com.velnovel.fengyouhui.bean.personal

import com.google.gson.annotations.SerializedName

/**
 * Holds one dictionary entry (code, level, sort, text, remark) with each JSON key bound to its
 * same-named field, and every property defaults to empty or zero.
 */
data class FeedbackResultBean(

    @field:SerializedName("dictCode")
    val dictCode: String? = "",

    @field:SerializedName("dictLevel")
    val dictLevel: Int? = 0,

    @field:SerializedName("dictSort")
    val dictSort: Int? = 0,

    @field:SerializedName("dictText")
    val dictText: String? = "",

    @field:SerializedName("remark")
    val remark: String? = ""
)
