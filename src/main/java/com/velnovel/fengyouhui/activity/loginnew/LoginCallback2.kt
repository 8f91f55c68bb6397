/*
 * Routes the login response. A successful response saves the phone number to preferences and hands
 * off to LoginViewModel.handleLoginResponse. An unsuccessful response or a transport failure
 * instead posts an error message and records a failed login with a code and message.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.content.Context
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.LoginDto
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.SpUtils

class LoginCallback2(
    private val context: Context,
    private val phone: String,
    private val viewModel: LoginViewModel
) : HttpCallback<BaseDto<LoginDto>>() {

    override fun onResponse(dto: BaseDto<LoginDto>?) {
        if (dto?.isSuccess == true) {
            // A failed preference write is swallowed, so it cannot stop the hand-off below.
            try { SpUtils.putPreference(context, AppConstants.mobilePhoneKey, phone) } catch (e: Exception) {}
            viewModel.handleLoginResponse(context, phone, dto)
        } else {
            viewModel.errorMessage.postValue(dto?.message ?: "网络异常")
            // A null response is recorded as code -1 with the fallback message, the same form that
            // onFailed uses.
            viewModel.recordLoginResult(false, "code=${dto?.code ?: -1}&message=${dto?.message ?: "网络异常"}")
        }
    }

    override fun onFailed(throwable: Throwable?) {
        viewModel.errorMessage.postValue(throwable?.message ?: "网络异常")
        viewModel.recordLoginResult(false, "code=-1&message=${throwable?.message ?: "网络异常"}")
    }
}
