/*
 * Holds the advertisement lists that Gson fills from JSON, one nullable list of DrateZoAdData per
 * placement key, plus a mutable list of image strings. The bean is Parcelable so it can be passed
 * between Android components. Equality, hashing and the string form all cover the same seven
 * properties.
 */
package com.velnovel.fengyouhui.home.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DalbevioAdListBean(
    //个人中心获取底部广告
    @SerializedName("mcenter-banner-app") val centerAdList: List<DrateZoAdData>? = null,
    //首页获取弹框alter信息
    @SerializedName("first-page-alert-app") val homeAlertList: List<DrateZoAdData>? = null,
    //首页获取开机广告
    @SerializedName("first-page-open-screen-app") val launchADList: List<DrateZoAdData>? = null,
    //消息中心获取顶部轮播banner图
    @SerializedName("msg_bg_img_app") val messgeCenterTopBanner: List<DrateZoAdData>? = null,
    //消息中心获取加微信的广告
    @SerializedName("msg_advert_app") val messgeCenterAddWebchat: List<DrateZoAdData>? = null,
    //小处方介入抢购活动
    @SerializedName("msg_discount_activity_btn_app") val promotionalActivity: List<DrateZoAdData>? = null,

    //个人中心底部导图集合
    var centerImageList : ArrayList<String>?=null

) : Parcelable{
    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalbevioAdListBean) return false

        // Each nullable list is compared with !=, so two null fields count as equal, while null
        // against an empty list does not.
        if (centerAdList != other.centerAdList) return false
        if (homeAlertList != other.homeAlertList) return false
        if (launchADList != other.launchADList) return false
        if (messgeCenterTopBanner != other.messgeCenterTopBanner) return false
        if (messgeCenterAddWebchat != other.messgeCenterAddWebchat) return false
        if (promotionalActivity != other.promotionalActivity) return false
        if (centerImageList != other.centerImageList) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 before the next multiply by 31. If only centerAdList is set and its
        // hash is 1, the six multiplications give 31^6 = 887503681.
        var result = centerAdList?.hashCode() ?: 0
        result = 31 * result + (homeAlertList?.hashCode() ?: 0)
        result = 31 * result + (launchADList?.hashCode() ?: 0)
        result = 31 * result + (messgeCenterTopBanner?.hashCode() ?: 0)
        result = 31 * result + (messgeCenterAddWebchat?.hashCode() ?: 0)
        result = 31 * result + (promotionalActivity?.hashCode() ?: 0)
        result = 31 * result + (centerImageList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists print through their own toString, and a null field prints as "null".
        return "DalbevioAdListBean(centerAdList=$centerAdList, homeAlertList=$homeAlertList, launchADList=$launchADList, messgeCenterTopBanner=$messgeCenterTopBanner, messgeCenterAddWebchat=$messgeCenterAddWebchat, promotionalActivity=$promotionalActivity, centerImageList=$centerImageList)"
    }
}
