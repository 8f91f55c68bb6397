/*
 * Gson-mapped description of one agreement. It carries its channel, content and content type,
 * links, number, version, sort priority and signed state.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses. Absent
 * keys keep "", false or 0, while an explicit JSON null still gives null. Channel, content type
 * and agreement type are strings, so compare them with "1", not 1.
 */
data class AgreementInfoBean (
    /** **协议发布渠道（0-全渠道,1-APP,2-H5,3-公众号,4-小程序） */
    @SerializedName("agreementChannel")
    val agreementChannel:String? = "",

    /** **协议内容 */
    @SerializedName("agreementContent")
    val agreementContent:String? = "",

    /** **协议内容类型(1-文字，2-网页内容) */
    @SerializedName("agreementContentType")
    val agreementContentType:String? = "",

    /** **协议说明 */
    @SerializedName("agreementDescribe")
    val agreementDescribe:String? = "",

    /** **协议跳转地址 */
    @SerializedName("agreementJumpUrl")
    val agreementJumpUrl:String? = "",

    /** **协议流水号 */
    @SerializedName("agreementNo")
    val agreementNo:String? = "",

    /** **协议是否签属，0-否，1-是 */
    @SerializedName("agreementSign")
    val agreementSign:Boolean? = false,

    /** **优先级 排序 */
    @SerializedName("agreementSort")
    val agreementSort:Int? = 0,

    /** **协议类型 1用户服务协议，2隐私政策 */
    @SerializedName("agreementType")
    val agreementType:String? = "",

    /** **协议当前版本 */
    @SerializedName("agreementVersion")
    val agreementVersion:String? = "",

    /** **加入协议跳转地址 */
    @SerializedName("joinAgreementJumpUrl")
    val joinAgreementJumpUrl:String? = "")
