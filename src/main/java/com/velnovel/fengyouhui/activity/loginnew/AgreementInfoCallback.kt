/*
 * Overwrites AppStaticConfig.agreementInfos with the query result, even when that result is null.
 * A failed request leaves the stored list unchanged.
 */
package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.AgreementInfoBean
import com.velnovel.fengyouhui.home.model.AppStaticConfig

class AgreementInfoCallback : HttpCallback<BaseDto<List<AgreementInfoBean>>>() {
    override fun onResponse(dto: BaseDto<List<AgreementInfoBean>>?) {
        AppStaticConfig.getInstance().agreementInfos = dto?.result
    }

    override fun onFailed(throwable: Throwable?) {
    }
}
