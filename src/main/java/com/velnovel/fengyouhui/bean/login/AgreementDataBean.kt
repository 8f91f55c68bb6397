/*
 * Gson-mapped agreement status: a re-sign flag plus the agreements the user has not signed.
 */
package com.velnovel.fengyouhui.bean.login

import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep these defaults, but an explicit JSON null still yields null.
 */
data class AgreementDataBean (
    /** **用户重新签署浮层标识(0-否，1-是) */
    @SerializedName("signFlag")
    val signFlag: Boolean? = false,

    /** **用户未签署的协议列表 */
    @SerializedName("queryAgreementInfoResDTOList")
    val queryAgreementInfoResDTOList: MutableList<AgreementInfoBean>? = null)
