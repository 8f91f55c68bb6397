/*
 * Handles the reply to a login request. On success it stores the phone number under the
 * mobile-phone preference key and then passes the reply to the view model's handleLoginResponse. A
 * rejected reply instead posts an error message and records a failed login result, and a transport
 * failure takes the same error path using the throwable's message.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.content.Context
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.LoginDto
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.SpUtils

internal class LoginCallback(
    private val context: Context,
    private val phone: String,
    private val viewModel: LoginViewModel
) : HttpCallback<BaseDto<LoginDto?>>() {
    override fun onResponse(dto: BaseDto<LoginDto?>?) {
        if (dto?.isSuccess == true) {
            // 登录成功，保存当前手机号
            try {
                SpUtils.putPreference(context, AppConstants.mobilePhoneKey, phone)
            } catch (e: Exception) {
            }
            viewModel.handleLoginResponse(context,phone, dto)
        } else {
            viewModel.errorMessage.postValue(dto?.errorMsg ?: "网络异常")
            // The recorded detail is a query-style string; with a null reply it reads
            // code=-1&message=网络异常.
            viewModel.recordLoginResult(false, "code=${dto?.code ?: -1}&message=${dto?.message ?: "网络异常"}")
        }
    }
    
    override fun onFailed(throwable: Throwable?) {
        viewModel.errorMessage.postValue(throwable?.message ?: "网络异常")
        viewModel.recordLoginResult(false, "code=-1&message=${throwable?.message ?: "网络异常"}")
    }
}
