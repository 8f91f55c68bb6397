/*
 * Carries out the actions a payment can call for: opening a URL scheme with a view intent, handing
 * an mpayInfo string to the Kuaiqian fused-pay SDK, or launching a WeChat mini program through
 * WechatManager. The class holds no state. Each method checks its own inputs and returns without
 * doing anything when the context or a required string is null or empty.
 */
package com.velnovel.fengyouhui.dalbevioPay

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.dratezo.model_toast.ToastUtils2
import com.kuaiqian.fusedpay.entity.FusedPayRequest
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory
import com.velnovel.fengyouhui.api2.WechatManager

import java.util.Locale

class DalbevioPayLauncher {

    private fun toPlatformCode(platform: String): String {
        // Any name not listed maps to an empty code, and pay then returns without paying.
        return when (platform) {
            "PLATFORM_WECHAT_MINI_PROGRAM" -> "4"
            "PLATFORM_ALIPAY_MINI_PROGRAM" -> "7"
            "PLATFORM_FFAN" -> "1"
            "PLATFORM_UNION_ANDROID_PAY" -> "6"
            "PLATFORM_UNION_PAY" -> "5"
            "PLATFORM_ALIPAY" -> "2"
            "PLATFORM_WECHAT" -> "3"
            else -> ""
        }
    }

    fun openScheme(context: Context?, scheme: String?) {
        if (context == null || scheme.isNullOrEmpty()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
            context.startActivity(intent)
        } catch (e: Exception) {
            val lower = scheme.lowercase(Locale.ROOT)
            when {
                "alipay" in lower -> ToastUtils2.show("未安装支付宝APP")
                "wechat" in lower || "wx" in lower || "weixin" in lower -> ToastUtils2.show("未安装微信APP")
                else -> ToastUtils2.show("未知异常，请稍后再试～")
            }
        }
    }

    fun pay(context: Context?, platform: String?, mpayInfo: String?) {
        if (context == null || platform.isNullOrEmpty() || mpayInfo.isNullOrEmpty()) return
        val platformCode = toPlatformCode(platform)
        if (platformCode.isEmpty()) return

        val request = FusedPayRequest().apply {
            setPlatform(platformCode)
            setMpayInfo(mpayInfo)
            setCallbackSchemeId("com.velnovel.fengyouhui.dalbevioPay.KqPayResultActivity")
        }
        // A new pay API is built from the context on every call, and any value that pay returns is
        // ignored here.
        FusedPayApiFactory.createPayApi(context).pay(request)
    }

    fun openWxMiniProgram(context: Context?, appId: String?, pathUrl: String?) {
        // Both values are required. An empty path stops the launch instead of opening a default
        // page.
        if (context == null || appId.isNullOrEmpty() || pathUrl.isNullOrEmpty()) return
        WechatManager.getInstance().launchMiniProgram(context, appId, pathUrl)
    }
}
