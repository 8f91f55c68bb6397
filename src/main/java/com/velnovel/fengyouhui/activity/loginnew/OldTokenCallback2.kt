/*
 * Reports the token and patient user id from an old-token reply through OldTokenCallback. It
 * passes an empty token and a null id when the data or user info is missing or the request fails.
 */
package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.OldTokenDto
import com.velnovel.fengyouhui.utils.PrefsStore

/**
 * 旧Token回调
 */
internal class OldTokenCallback2(private val callback: LoginViewModel.OldTokenCallback) :
    HttpCallback<BaseDto<OldTokenDto?>>() {
    override fun onResponse(dto: BaseDto<OldTokenDto?>?) {
        val data = dto?.data
        if (data == null) {
            callback.onResult("", null)
            return
        }

        val token = data.userInfo?.token?:""
        val patientUserId = data.userInfo?.patientUserId
        callback.onResult(token, patientUserId)

        // The whole data object is saved as h5_old_token only after the callback has run.
        PrefsStore.getPrefs().putObject("h5_old_token", data)
    }

    override fun onFailed(throwable: Throwable?) {
        callback.onResult("", null)
    }
}
