/*
 * Holds one family service pack entry decoded from JSON, pairing pack details such as ids, name,
 * SKU, served days and renew or upgrade links with the linked doctor's profile, hospital and group
 * fields. Gson matches each property to the JSON key named in its SerializedName annotation, and
 * Serializable lets the whole object go through Java serialization.
 */
package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so Gson can
 * build the object with these defaults and then overwrite only the keys present; an explicit JSON
 * null still yields null, hence the nullable types.
 */
data class FamilyServicePackListBean(
    @SerializedName("assetPackageId") val assetPackageId: String? = "",
    @SerializedName("certificateNo") val certificateNo: String? = "",
    @SerializedName("createTime") val createTime: String? = "",
    @SerializedName("defaultDoctorImageUrl") val defaultDoctorImageUrl: String? = "",
    @SerializedName("doctorDetailUrl") val doctorDetailUrl: String? = "",
    @SerializedName("doctorId") val doctorId: Int? = 0,
    @SerializedName("doctorName") val doctorName: String? = "",
    @SerializedName("extendsDoctorId") val extendsDoctorId: Int? = 0,
    @SerializedName("familyMemberUrl") val familyMemberUrl: String? = "",
    @SerializedName("groupId") val groupId: String? = "",
    @SerializedName("groupOwner") val groupOwner: Int? = 0,
    @SerializedName("groupStatus") val groupStatus: Int? = 0,
    @SerializedName("headPortraits") val headPortraits: String? = "",
    @SerializedName("hospitalLevel") val hospitalLevel: String? = "",
    @SerializedName("hospitalName") val hospitalName: String? = "",
    @SerializedName("openQrCode") val openQrCode: Int? = 0,
    @SerializedName("packId") val packId: String? = "",
    @SerializedName("packName") val packName: String? = "",
    @SerializedName("packRenewUrl") val packRenewUrl: String? = "",
    @SerializedName("packSku") val packSku: String? = "",
    @SerializedName("professTitle") val professTitle: String? = "",
    @SerializedName("rackId") val rackId: Int? = 0,
    @SerializedName("relationDoctorUrl") val relationDoctorUrl: String? = "",
    @SerializedName("serverDays") val serverDays: Int? = 0,
    @SerializedName("signAndActImageUrl") val signAndActImageUrl: String? = "",
    @SerializedName("sourceType") val sourceType: Int? = 0,
    @SerializedName("toSignDoctorUrl") val toSignDoctorUrl: String? = "",
    @SerializedName("upgradUrl") val upgradUrl: String? = ""
) : Serializable
