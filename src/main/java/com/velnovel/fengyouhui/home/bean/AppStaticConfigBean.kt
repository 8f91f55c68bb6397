package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 静态配置相关
 */
data class AppStaticConfigBean(
    @SerializedName("customService")
    val customService: String? = "",
    @SerializedName("privacyUrl")
    val privacyUrl: String? = "",
    @SerializedName("privacyUrl_hnxc")
    val privacyUrl_hnxc: String? = "",
    @SerializedName("serviceUrl")
    val serviceUrl: String? = "",
    @SerializedName("serviceUrl_hnxc")
    val serviceUrl_hnxc: String? = "",
    @SerializedName("regUrl")
    val regUrl: String? = "",
    @SerializedName("regUrl_hnxc")
    val regUrl_hnxc: String? = "",
    @SerializedName("quickConsultionService")
    val quickConsultionService: String? = "",
    @SerializedName("kH5DoctorTransfer")
    val kH5DoctorTransfer: String? = "",
    @SerializedName("dalbevioDomain")
    val dalbevioDomain: String? = "",
    @SerializedName("fosunH5Domain")
    val dalbevioH5Domain: String? = "",
    @SerializedName("dalbevioBossDomain")
    val dalbevioBossDomain: String? = "",
    @SerializedName("dalbevioDownloadDomain")
    val dalbevioDownloadDomain: String? = "",
    @SerializedName("dalbevioCookieDomains")
    val dalbevioCookieDomains: List<String>? = null,
    @SerializedName("saServerUrl")
    val saServerUrl: String? = "",
    @SerializedName("kH5PathLogoff")
    val kH5PathLogoff: String? = "",
    @SerializedName("complaintInformationUrl")
    val complaintInformationUrl: String? = null,
    @SerializedName("hideRecommendedGoods")
    val hideRecommendedGoods: Boolean? = false
) : Serializable
