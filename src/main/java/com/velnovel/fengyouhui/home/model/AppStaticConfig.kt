/*
 * A process-wide singleton holding app-level settings: server domain names read from MMKV, the
 * backend AppStaticConfigBean, agreement consent state, and the distribution channel read through
 * Walle. Call loadDomainNames before the domain getters; until then they return empty strings.
 * Setting agreementInfos rebuilds the list that getAgreementRequests returns. Getters backed by
 * configBean fall back to local defaults or UrlConfig values when the bean is null or the field is
 * empty. The registration, privacy and service URLs pick between two field sets by whether the
 * channel is "huawei".
 */
package com.velnovel.fengyouhui.home.model

import android.content.Context
import com.meituan.android.walle.WalleChannelReader
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.api3.UrlConfig
import com.velnovel.fengyouhui.bean.login.AgreementInfoBean
import com.velnovel.fengyouhui.bean.login.AgreementRequestDTO
import com.velnovel.fengyouhui.home.bean.AppStaticConfigBean

class AppStaticConfig {

    var configBean: AppStaticConfigBean? = null

    companion object {
        /**
         * SYNCHRONIZED lazy creates exactly one instance even when threads race on first access.
         */
        private val sharedInstance: AppStaticConfig by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AppStaticConfig() }

        @JvmStatic
        fun getInstance() = sharedInstance
    }

    private var domainName: String? = ""
    private var bossDomainName: String? = ""
    private var h5DomainName: String? = ""
    private var downloadDomainName: String? = ""
    private var saServerUrl: String? = ""

    /**
     * Stays null until setAgreed is called; isAgreed reads null as false.
     */
    private var agreed: Boolean? = null

    fun setAgreed(agreed: Boolean) {
        this.agreed = agreed
    }

    var agreementInfos: List<AgreementInfoBean>? = null
        set(value) {
            field = value
            if (agreementRequests == null) {
                agreementRequests = ArrayList()
            } else {
                agreementRequests?.clear()
            }
            value?.forEach {
                agreementRequests?.add(AgreementRequestDTO().apply {
                    agreementNo = it.agreementNo
                    agreementVersion = it.agreementVersion
                })
            }
        }

    private var agreementRequests: ArrayList<AgreementRequestDTO>? = null

    /**
     * 首次打开App标记
     */
    var firstLaunch = false

    /**
     * Each of the five keys defaults to ""; decodeString returns a nullable String, and the
     * getters below map null to "".
     */
    fun loadDomainNames() {
        domainName = MMKV.defaultMMKV().decodeString("DrateZo_DomainNameKey", "")
        bossDomainName = MMKV.defaultMMKV().decodeString("DrateZo_BossDomainNameKey", "")
        h5DomainName = MMKV.defaultMMKV().decodeString("DrateZo_H5DomainNameKey", "")
        downloadDomainName = MMKV.defaultMMKV().decodeString("DrateZo_DownlaodDomainNameKey", "")
        saServerUrl = MMKV.defaultMMKV().decodeString("DrateZo_SaServerUrlNameKey", "")
    }

    /**
     * Returns one of two fixed codes; a null context takes the non-huawei branch.
     */
    fun getChannelCode(context: Context?): String {
        return if (context != null && WalleChannelReader.getChannel(context) == "huawei") {
            "20220501191401"
        } else {
            "20220501190769"
        }
    }

    fun getChannel(mContext: Context): String {
        // A null channel from Walle becomes "".
        return WalleChannelReader.getChannel(mContext) ?: ""
    }

    fun getBossDomainName() = if (bossDomainName == null) "" else bossDomainName!!
    fun getDomainName() = if (domainName == null) "" else domainName!!
    fun getH5DomainName() = if (h5DomainName == null) "" else h5DomainName!!
    fun getDownloadDomainName() = if (downloadDomainName == null) "" else downloadDomainName!!
    fun getSaServerUrl() = if (saServerUrl == null) "" else saServerUrl!!

    val isH5DomainEmpty get() = !h5DomainName.isNullOrEmpty()
    val isDomainNameEmpty get() = !domainName.isNullOrEmpty()
    val isBossDomainEmpty get() = !bossDomainName.isNullOrEmpty()
    val isDownloadDomainEmpty get() = !downloadDomainName.isNullOrEmpty()
    val isSaServerUrlEmpty get() = !saServerUrl.isNullOrEmpty()

    val isAgreed: Boolean get() = agreed ?: false


    fun getAgreementRequests(): ArrayList<AgreementRequestDTO>? {
        return agreementRequests;
    }

    val isFirstLaunch get() = firstLaunch

    /**
     * Null until configBean is set.
     */
    val dalbevioCookieDomains get() = configBean?.dalbevioCookieDomains

    /** Whether the backend config turns off the trial goods pop-up. */
    val isHideRecommendedGoods get() = configBean?.hideRecommendedGoods ?: false

    /**
     * takeIf yields null for a null or empty value, and the elvis operator then substitutes "".
     */
    val kh5DoctorTransferUrl get() = configBean?.kH5DoctorTransfer.takeIf { !it.isNullOrEmpty() } ?: ""

    val complaintUrl
        get() = configBean?.complaintInformationUrl.takeIf { !it.isNullOrEmpty() } ?: com.velnovel.fengyouhui.api3.UrlConfig.getH5BaseUrl() + "commonh5/complaint"

    val quickConsultationUrl
        get() = configBean?.quickConsultionService.takeIf { !it.isNullOrEmpty() } ?: "https://static.healthapp.example/protocols/InternetHospitalAgreement.html"

    /**
     * A null context selects the non-huawei (_hnxc) fields. In either branch an empty or missing
     * config value falls back to the matching UrlConfig protocol constant.
     */
    fun getRegUrl(context: Context?): String {
        return if (context != null && WalleChannelReader.getChannel(context) == "huawei") {
            configBean?.regUrl.takeIf { !it.isNullOrEmpty() } ?: UrlConfig.protocolReg
        } else {
            configBean?.regUrl_hnxc.takeIf { !it.isNullOrEmpty() } ?: UrlConfig.protocolRegHanNan
        }

    }

    fun getPrivacyUrl(context: Context?): String {
        return if (context != null && WalleChannelReader.getChannel(context) == "huawei") {
            configBean?.privacyUrl.takeIf { !it.isNullOrEmpty() } ?: UrlConfig.protocolPrivacy
        } else {
            configBean?.privacyUrl_hnxc.takeIf { !it.isNullOrEmpty() } ?: UrlConfig.protocolPrivacyHanNan
        }
    }

    fun getServiceUrl(context: Context?): String {
        return if (context != null && WalleChannelReader.getChannel(context) == "huawei") {
            configBean?.serviceUrl.takeIf { !it.isNullOrEmpty() } ?: UrlConfig.protocolService
        } else {
            configBean?.serviceUrl_hnxc.takeIf { !it.isNullOrEmpty() } ?: UrlConfig.protocolServiceHanNan
        }
    }

    /**
     * Falls back to the relative path "fe-h5-login/logoff" when the config value is null or empty.
     */
    val kh5PathLogoff get() = configBean?.kH5PathLogoff.takeIf { !it.isNullOrEmpty() } ?: "fe-h5-login/logoff"

}
