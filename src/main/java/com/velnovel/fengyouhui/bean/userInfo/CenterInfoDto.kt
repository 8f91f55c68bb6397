/*
 * Holds the Gson-parsed personal-center response and answers lookups over it for screens. Most
 * accessors scan topBannerList and take the first item whose type matches a MeTopBannerType value,
 * returning its skipUrl, count or markPic. Order and icon helpers read straight from orderInfo and
 * iconListMap. Only updateHeadUrl changes state, writing into the held userInfo object.
 */
package com.velnovel.fengyouhui.bean.userInfo

import com.google.gson.annotations.SerializedName
import com.velnovel.fengyouhui.fragment.MeTopBannerType

import java.io.Serializable

/**
 * 个人中心
 */
data class CenterInfoDto(
    @SerializedName("addressUrl")
    val addressUrl: String? = "",
    @SerializedName("iconListMap")
    val iconListMap: iconListMap? = null,
    @SerializedName("orderInfo")
    val orderInfo: OrderInfo? = OrderInfo(),
    @SerializedName("topBannerList")
    val topBannerList: List<TopBanner>? = emptyList(),
    @SerializedName("userInfo")
    val userInfo: UserInfo? = null

) : Serializable {

    //优视币URL
    fun getYybUrl(): String? {
        val temTopBannerList = topBannerList
        // A null or empty list returns null, and a list with no coin item also yields null because
        // yybUrl is never set.
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
        var yybUrl: String? = null
        for (item in temTopBannerList) {
            // Either coin type matches, and break keeps only the first, so when both exist the
            // earlier one in list order wins.
            if (item.type == MeTopBannerType.YOUYI_COIN.type || item.type == MeTopBannerType.START_COIN.type) {
                yybUrl = item.skipUrl
                break
            }
        }
        return yybUrl
    }

    //优视币数量
    fun getTotalYybAmount(): String {
        val temTopBannerList = topBannerList
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return "-"
        var amountStr = "-"
        for (item in temTopBannerList) {
            if (item.type == MeTopBannerType.YOUYI_COIN.type || item.type == MeTopBannerType.START_COIN.type) {
                // If the first coin item has a null count, the result stays "-" and later items
                // are not checked; a count of 120 gives "120".
                val count = item.count
                if (count != null) amountStr = "$count"
                break
            }
        }
        return amountStr
    }


    //优视币标箋
    fun getYybMarkPic(): String {
        val temTopBannerList = topBannerList
        // An absent or empty list gives "", while a list without any coin item gives "-".
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return ""
        var markPic = "-"
        for (item in temTopBannerList) {
            if (item.type == MeTopBannerType.YOUYI_COIN.type || item.type == MeTopBannerType.START_COIN.type) {
                markPic = item.markPic
                break
            }
        }
        return markPic
    }

    //优视币元素
    @get:JvmName("getTopBannerYybBean")
    val topBannerYybBean: TopBanner?
        get() {
            // Recomputed on every read with no backing field, so Gson neither reads nor writes it;
            // the whole first coin item is returned so callers can use several of its fields.
            val temTopBannerList = topBannerList
            if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
            var yybBean: TopBanner? = null
            for (item in temTopBannerList) {
                if (item.type == MeTopBannerType.YOUYI_COIN.type || item.type == MeTopBannerType.START_COIN.type) {
                    yybBean = item
                    break
                }
            }
            return yybBean
        }

    //优惠券查看全部url
    fun getCouponNumUrl(): String? {
        val temTopBannerList = topBannerList
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
        var couponNumUrl: String? = null
        for (item in temTopBannerList) {
            // The coupon, benefit and card lookups all use this first-match scan, keyed on COUPON,
            // INVIOLABLE and CARD_BAG. Null means no list, no match, or a match whose value is
            // null.
            if (item.type == MeTopBannerType.COUPON.type) {
                couponNumUrl = item.skipUrl
                break
            }
        }
        return couponNumUrl
    }

    //优惠券个数
    fun getCouponNum(): Int? {
        val temTopBannerList = topBannerList
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
        var couponNum: Int? = null
        for (item in temTopBannerList) {
            if (item.type == MeTopBannerType.COUPON.type) {
                // The raw Int is returned, so a count of 0 stays distinct from the null of a
                // missing coupon item.
                couponNum = item.count
                break
            }
        }
        return couponNum
    }


    //权益查看全部url
    fun getEquitiesSkipUrl(): String? {
        val temTopBannerList = topBannerList
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
        var equitiesSkipUrl: String? = null
        for (item in temTopBannerList) {
            if (item.type == MeTopBannerType.INVIOLABLE.type) {
                equitiesSkipUrl = item.skipUrl
                break
            }
        }
        return equitiesSkipUrl
    }

    //权益个数
    fun getPersonalEquities(): Int? {
        val temTopBannerList = topBannerList
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
        var personalEquities: Int? = null
        for (item in temTopBannerList) {
            if (item.type == MeTopBannerType.INVIOLABLE.type) {
                personalEquities = item.count
                break
            }
        }
        return personalEquities
    }

    //卡包查看全部url
    fun getCardBagSkipUrl(): String? {
        val temTopBannerList = topBannerList
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
        var cardBagSkipUrl: String? = null
        for (item in temTopBannerList) {
            if (item.type == MeTopBannerType.CARD_BAG.type) {
                cardBagSkipUrl = item.skipUrl
                break
            }
        }
        return cardBagSkipUrl
    }

    //卡包个数
    fun getCouponKaBaoNum(): Int? {
        val temTopBannerList = topBannerList
        if (temTopBannerList == null || temTopBannerList.isEmpty()) return null
        var couponKaBaoNum: Int? = null
        for (item in temTopBannerList) {
            if (item.type == MeTopBannerType.CARD_BAG.type) {
                couponKaBaoNum = item.count
                break
            }
        }
        return couponKaBaoNum
    }


    //获取orderDetailList
    fun getOrderDetailList(): List<OrderDetail>? {
        // An explicit JSON null can make orderInfo null despite its OrderInfo() default, and then
        // this returns null.
        return orderInfo?.orderDetailList
    }

    //获取orderListUrl
    fun getOrderListUrl(): String? {
        return orderInfo?.orderListUrl
    }

    //获取我的服务列表
    fun getMedicalService(): List<IconItemBean> {
        // Callers always get a non-null list: empty when iconListMap or medicalService is null or
        // empty, otherwise the stored list.
        if (iconListMap?.medicalService == null || iconListMap?.medicalService!!.isEmpty()) return emptyList()
        return iconListMap?.medicalService ?: emptyList()
    }

    //获取实用工具列表
    fun getToolList(): List<IconItemBean> {
        if (iconListMap?.tool == null || iconListMap?.tool!!.isEmpty()) return emptyList()
        return iconListMap?.tool ?: emptyList()
    }

    /**
     * 手动更新头像地址
     */
    fun updateHeadUrl(headUrl: String?){
        // Null or empty input is ignored, so the current avatar URL is never overwritten with a
        // blank value.
        if(headUrl.isNullOrEmpty()) return
        // Nothing happens when userInfo is null. Because data-class copy() is shallow, copies of
        // this DTO share this UserInfo and see the change.
        userInfo?.headImgUrl = headUrl
    }
}
