/*
 * Handles a login reply in the same steps as LoginCallback. A successful reply saves the phone
 * under the mobile-phone key and then goes to handleLoginResponse. A rejected reply or a transport
 * failure posts an error message and records a failed result.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.content.Context
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.LoginDto
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.SpUtils

/**
 * 重试登录回调
 */
internal class RetryLoginCallback(
    private val context: Context,
    private val phone: String,
    private val viewModel: LoginViewModel
) : HttpCallback<BaseDto<LoginDto?>>() {
    
    override fun onResponse(dto: BaseDto<LoginDto?>?) {
        if (dto?.isSuccess == true) {
            // 保存当前手机号
            try {
                // The preference write sits in its own try, so an exception there still lets
                // handleLoginResponse run.
                SpUtils.putPreference(context, AppConstants.mobilePhoneKey, phone)
            } catch (e: Exception) {
            }
            
            // 处理登录成功逻辑
            viewModel.handleLoginResponse(context,phone, dto)
        } else {
            viewModel.errorMessage.postValue(dto?.errorMsg ?: "网络异常")
            viewModel.recordLoginResult(false, "code=${dto?.code ?: -1}&message=${dto?.message ?: "网络异常"}")
        }
    }
    
    override fun onFailed(throwable: Throwable?) {
        viewModel.errorMessage.postValue(throwable?.message ?: "网络异常")
        // For a failure with no message, the recorded detail reads code=-1&message=网络异常.
        viewModel.recordLoginResult(false, "code=-1&message=${throwable?.message ?: "网络异常"}")
    }
}
