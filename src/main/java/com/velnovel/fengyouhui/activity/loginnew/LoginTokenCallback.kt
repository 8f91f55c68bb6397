/*
 * Copies a fresh login token and session key from a token reply into the given login DTO and
 * reports the token through the TokenCallback. A missing result, an empty token or a transport
 * failure each report an empty string instead, and leave the DTO and preferences untouched.
 */
package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.bean.login.LoginDto
import com.velnovel.fengyouhui.bean.login.TokenDto
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.PrefsStore
import com.velnovel.fengyouhui.utils.SpUtils

internal class LoginTokenCallback(
    private val callback: LoginViewModel.TokenCallback,
    private val loginDto: LoginDto
) : HttpCallback<BaseDto<TokenDto?>>() {
    override fun onResponse(dto: BaseDto<TokenDto?>?) {
        val result = dto?.result
        if (result == null) {
            callback.onToken("")
            return
        }
        val baseToken = result.baseCifLoginToken
        if (baseToken.isNullOrEmpty()) {
            callback.onToken("")
            return
        }
        // Storage happens before onToken, so the token preference and the saved login_dto are
        // already current when the caller runs.
        loginDto.baseCifLoginToken = result.baseCifLoginToken
        loginDto.baseCifSessionKey = result.baseCifSessionKey
        SpUtils.putPreference(
            App.getInstance(),
            AppConstants.tokenKey,
            result.baseCifLoginToken
        )
        PrefsStore.getPrefs().putObject("login_dto", loginDto)
        callback.onToken(result.baseCifLoginToken?:"")
    }

    override fun onFailed(throwable: Throwable?) {
        callback.onToken("")
    }
}
