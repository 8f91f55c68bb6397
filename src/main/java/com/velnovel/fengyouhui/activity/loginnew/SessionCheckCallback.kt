/*
 * Applies the outcome of a session check. A successful reply with a non-empty token refreshes the
 * given login DTO, the token preference and the saved login_dto. Outside LoginNewActivity, a
 * rejected reply with INVALID_SESSION, or any transport failure, shows an expiry toast and runs
 * the logout action. The shared AppConstants.sessionExpiredShown flag limits that expiry handling
 * to once while it stays true, and every path ends by setting allowBack on the view model.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.app.Activity
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_toast.ToastUtils2
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.bean.login.LoginDto
import com.velnovel.fengyouhui.bean.login.TokenDto
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.ClassroomUtils
import com.velnovel.fengyouhui.utils.PrefsStore
import com.velnovel.fengyouhui.utils.SpUtils

/**
 * 会话检查回调
 */
internal class SessionCheckCallback(
    private val activity: Activity,
    private val viewModel: LoginViewModel,
    private val loginDto: LoginDto?
) : HttpCallback<BaseDto<TokenDto?>>() {
    override fun onResponse(dto: BaseDto<TokenDto?>?) {
        if (dto?.isSuccess == true) {
            val result = dto.result
            if (result != null) {
                if (!result.baseCifLoginToken.isNullOrEmpty()) {
                    // 更新token
                    loginDto?.baseCifLoginToken = result.baseCifLoginToken
                    loginDto?.baseCifSessionKey = result.baseCifSessionKey
                    SpUtils.putPreference(
                        App.getInstance(),
                        AppConstants.tokenKey,
                        result.baseCifLoginToken
                    )
                    // With a null login DTO, the safe calls skip the two field writes, but the
                    // token preference is still written.
                    PrefsStore.getPrefs().putObject("login_dto", loginDto)
                }
            }
        } else {
            if (dto?.errorCode == "INVALID_SESSION" && activity !is LoginNewActivity) {
                if (!AppConstants.sessionExpiredShown) {
                    // The flag is set before the toast and logout, so a second callback arriving
                    // later skips them.
                    AppConstants.sessionExpiredShown = true
                    ToastUtils2.show(dto.errorMsg?:"登录过期，请重新登录")
                    ClassroomUtils.handleAction(activity, "logout")
                }
            }
        }
        viewModel.allowBack = true
    }
    override fun onFailed(throwable: Throwable?) {
        if (activity !is LoginNewActivity) {
            if (!AppConstants.sessionExpiredShown) {
                AppConstants.sessionExpiredShown = true
                ToastUtils2.show("登录过期，请重新登录")
                ClassroomUtils.handleAction(activity, "logout")
            }
        }
        viewModel.allowBack = true
    }
}
