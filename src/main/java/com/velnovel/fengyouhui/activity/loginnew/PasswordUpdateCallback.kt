/*
 * Handles a password update reply. Success saves the phone as login_phone and posts true to
 * bindPhoneResult, while a rejected reply posts the server's error message.
 */
package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.UpdatePwdDto
import com.velnovel.fengyouhui.utils.PrefsStore

internal class PasswordUpdateCallback(
    private val phone: String,
    private val viewModel: LoginViewModel,
    private val type: String
) : HttpCallback<BaseDto<UpdatePwdDto?>>() {
    override fun onResponse(dto: BaseDto<UpdatePwdDto?>?) {
        if (dto?.isSuccess == true) {
            PrefsStore.getPrefs().putString("login_phone", phone)

            viewModel.bindPhoneResult.postValue(true)
        } else {
            viewModel.errorMessage.postValue(dto?.errorMsg)
        }
    }
    
    override fun onFailed(throwable: Throwable?) {
        // The failure text depends on the type given at construction: 3 and 5 get specific
        // messages, and any other value gets the generic network error.
        when(type) {
            "3" -> viewModel.errorMessage.postValue("密码修改失败")
            "5" -> viewModel.errorMessage.postValue("密码重置失败")
            else -> viewModel.errorMessage.postValue("网络异常")
        }
    }
}
