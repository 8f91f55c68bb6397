/*
 * Sends the agreement requests and exposes the login entry points. Each request builds a map
 * holding the channel code from AppStaticConfig and turns it into a JSON body. It then creates an
 * AgreementApi service through HttpEngine and subscribes with a callback, registering any returned
 * disposable with addDisposable. fetchAgreement and fetchAgreementInfo store agreement info in
 * AppStaticConfig through their callbacks. signAgreement sends whatever getAgreementRequests holds
 * at call time. The login entry points delegate to LoginViewModel.RegisterCallback.startLogin,
 * except startSmsLogin, which opens LoginNewActivity directly.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.api.AgreementApi
import com.velnovel.fengyouhui.bean.login.AgreementDataBean
import com.velnovel.fengyouhui.bean.login.AgreementInfoBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.model.AppStaticConfig
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.json.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LoginNewHelper : BaseViewModel() {

    /** 获取协议列表 */
    fun fetchAgreement(context: Context): LiveData<AgreementDataBean?> {
        // A new LiveData is made for each call, and AgreementCallback posts either the response
        // result or null to it.
        val result = androidx.lifecycle.MutableLiveData<AgreementDataBean?>()
        // The login flag defaults to false when absent, and the cast assumes the preference holds
        // a Boolean.
        val isLogin = SpUtils.getPreference(context, AppConstants.loginStateKey, false) as Boolean
        if (!isLogin) {
            // 未登录时直接返回空
            result.postValue(null)
            // No request is sent here, so observers receive only the null posted above.
            return result
        }
        val map: MutableMap<String, Any?> = HashMap()
        map["agreementChannel"] = AppStaticConfig.getInstance().getChannelCode(context)
        map["signSource"] = "Android"
        val parameString = JsonUtils.createGsonString(map)
        val body = parameString.toRequestBody(getJsonContentType().toMediaTypeOrNull())
        val apiService = HttpEngine.instance.createService(AgreementApi::class.java)
        // If createService returns null, call is null too, and the disposable is added only when
        // subscribe returns one.
        val call = apiService?.checkUserSignAndResNewAgreement(body)
        HttpEngine.instance.subscribe(call, AgreementCallback(result))?.let { this.addDisposable(it) }
        return result
    }

    fun fetchAgreementInfo(context: Context) {
        val map: MutableMap<String, Any?> = HashMap()
        map["agreementChannel"] = AppStaticConfig.getInstance().getChannelCode(context)
        val parameString = JsonUtils.createGsonString(map)
        val body = parameString.toRequestBody(getJsonContentType().toMediaTypeOrNull())
        val apiService = HttpEngine.instance.createService(AgreementApi::class.java)
        // The returned Observable is cast to the list type that AgreementInfoCallback expects.
        // Unlike the other two requests, this body carries no signSource.
        @Suppress("UNCHECKED_CAST")
        val call = apiService?.queryAgreementInfo(body) as Observable<BaseDto<List<AgreementInfoBean>>>?
        HttpEngine.instance.subscribe(call, AgreementInfoCallback())?.let { this.addDisposable(it) }
    }

    fun signAgreement(context: Context) {
        val map: MutableMap<String, Any?> = HashMap()
        map["agreementChannel"] = AppStaticConfig.getInstance().getChannelCode(context)
        map["signSource"] = "Android"
        // agreementInfoReqDTOS is included only when AppStaticConfig has agreement requests;
        // otherwise the body has just the channel and sign source.
        if (AppStaticConfig.getInstance().getAgreementRequests() != null) {
            val list = AppStaticConfig.getInstance().getAgreementRequests()!!
            map["agreementInfoReqDTOS"] = list
        }
        val parameString = JsonUtils.createGsonString(map)
        val body = parameString.toRequestBody(getJsonContentType().toMediaTypeOrNull())
        val apiService = HttpEngine.instance.createService(AgreementApi::class.java)
        val call = apiService?.userSignAgreement(body)
        // SignCallback ignores both outcomes, so no result of signing reaches any caller.
        HttpEngine.instance.subscribe(call, SignCallback())?.let { this.addDisposable(it) }
    }

    /** 登录页（有预取号结果时一键登录） */
    fun showLogin(activity: Activity) = LoginViewModel.RegisterCallback.startLogin(activity)

    /** 一键登录 */
    fun oneLogin(activity: Activity) = LoginViewModel.RegisterCallback.startLogin(activity)

    companion object {
        @JvmStatic
        fun showLogin(context: Context) = LoginViewModel.RegisterCallback.startLogin(context)

        @JvmStatic
        fun toLogin(context: Context) = LoginViewModel.RegisterCallback.startLogin(context)
    }

    /** 需要登录时的入口 */
    object LoginPrompt {

        /** 一键登录或登录页 */
        @JvmStatic
        fun startLogin(context: Context) = LoginViewModel.RegisterCallback.startLogin(context)

        @JvmStatic
        fun show(context: Context) = startLogin(context)

        /** 短信验证码登录页 */
        @JvmStatic
        fun startSmsLogin(context: Context) {
            val intent = Intent(context, LoginNewActivity::class.java).putExtra("login_way", 1)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
