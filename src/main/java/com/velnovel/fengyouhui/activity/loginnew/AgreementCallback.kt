/*
 * Delivers the agreement-check response to the LiveData it was given. On a response it first
 * stores the result's agreement info list in the shared AppStaticConfig, then posts the result. On
 * failure it posts null.
 */
package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.AgreementDataBean
import com.velnovel.fengyouhui.home.model.AppStaticConfig

class AgreementCallback(
    private val liveData: androidx.lifecycle.MutableLiveData<AgreementDataBean?>
) : HttpCallback<BaseDto<AgreementDataBean>>() {

    override fun onResponse(dto: BaseDto<AgreementDataBean>?) {
        AppStaticConfig.getInstance().agreementInfos = dto?.result?.queryAgreementInfoResDTOList
        liveData.postValue(dto?.result)
    }

    override fun onFailed(throwable: Throwable?) {
        liveData.postValue(null)
    }
}
