/*
 * Parcelable holder of a request parameter, page flag, resolution ratio and image name; only
 * resolutionRatio can be reassigned.
 */
package com.velnovel.fengyouhui.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HealthADBinding(
    val reqParam: String? = "",
    val pageFlag: Int? = 0,
    var resolutionRatio: String? = "",
    val imageName: String? = ""
) : Parcelable
