package com.velnovel.fengyouhui.home.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 资源规则条件
 */
@Parcelize
data class AdResourceCondition(
        @SerializedName("id")
        private val conditionId: Int? = 0,
        private val resourceId: Int? = 0,
        val type: Int? = 0,
        val relationInstance: String? = ""

) : Parcelable
