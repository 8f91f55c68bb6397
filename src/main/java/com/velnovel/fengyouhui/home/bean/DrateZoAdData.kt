/*
 * Carries one resource entry (names, validity window, jump target, audio address and condition
 * list), made Parcelable by @Parcelize so it can be passed between components.
 */
package com.velnovel.fengyouhui.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Strings default to empty, numbers to zero and flags to false, but the condition list defaults to
 * null.
 */
@Parcelize
data class DrateZoAdData(
    val resourceModuleId: String? = "",
    val name: String? = "",
    val subName: String? = "",
    val type: Int? = 0,
    val status: Int? = 0,
    val binding: String? = "",
    val effectiveAt: String? = "",
    val expireAt: String? = "",

    val bgmUrl: String? = "", //播放音频的地址
    val jumpType: Int? = 0,
    val jumpUrl: String? = "",
    val nativeHeadRequired: Boolean? = false, //是否需要原生导航栏
    val wxAppId: String? = "",
    val loginRequired: Boolean? = false, //跳转之前是否需要登录
    val groupId: String? = "",
    val describe: String? = "",
    val bizKey: String? = "",
    val sort: String? = "",
    val resourceConditionRespList: List<AdResourceCondition>? = null
) : Parcelable
