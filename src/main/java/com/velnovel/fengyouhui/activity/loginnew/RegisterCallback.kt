/*
 * Handles a registration reply for a pending login DTO, whose business user number is set from the
 * reply data before the outcome is checked. On success the view model completes the login with the
 * same DTO and flag. A rejected reply or a transport failure posts an error, records a failed
 * login result and calls handleLoginFailure.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.content.Context
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.login.LoginDto

/**
 * 注册回调
 */
internal class RegisterCallback(
    private val loginDto: LoginDto,
    private val viewModel: LoginViewModel,
    private val context: Context,
    private val flag: Boolean?
) : HttpCallback<BaseDto<Double?>>() {

    override fun onResponse(dto: BaseDto<Double?>?) {
        loginDto.businessUserNo = dto?.data
        // A null reply counts as failure, because the elvis turns a missing isSuccess into false.
        if (dto?.isSuccess ?: false) {
            // 注册成功，完成登录流程
            viewModel.completeLogin(context,loginDto,flag)
        } else {
            viewModel.errorMessage.postValue(dto?.errorMsg ?: "账号已注销，请15个工作日后再注册")
            viewModel.recordLoginResult(false, "code=${dto?.code ?: -1}&message=${dto?.errorMsg ?: "网络异常"}")
            viewModel.handleLoginFailure(context,flag, dto?.errorCode ?: "-1", dto?.errorMsg ?: "网络异常")
        }
    }
    
    override fun onFailed(throwable: Throwable?) {
        viewModel.errorMessage.postValue(throwable?.message ?: "网络异常")
        viewModel.recordLoginResult(false, "code=-1&message=${throwable?.message ?: "网络异常"}")
        viewModel.handleLoginFailure(context,flag, "-1", throwable?.message ?: "网络异常")
    }
}
