/*
 * Builds the login requests (SMS code, password, WeChat code, WeChat with phone binding, one-tap),
 * sends each as a JSON body through HttpEngine and hands the answer to a callback object that gets
 * this view model back. handleLoginResponse either sends a WeChat account without a phone to phone
 * binding, or stores the token and requests the user number. completeLogin stores the login state,
 * announces it by LiveData and EventBus, and closes LoginNewActivity. Results reach pages only
 * through the MutableLiveData fields via postValue. The nested RegisterCallback object and
 * LoginHelper class gather what other screens call: visitor identity, opening login, cookie sync
 * and session checks.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.geetest.onelogin.OneLoginHelper
import com.google.gson.Gson
import com.lormevan.yunjiankang.api.FYHInterface
import com.tencent.smtt.sdk.CookieManager
import com.velnovel.fengyouhui.activity.MainActivity
import com.velnovel.fengyouhui.activity.model.LoginEvent
import com.velnovel.fengyouhui.api.LoginApi
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.login.LoginDto
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.model.AppStaticConfig
import com.velnovel.fengyouhui.utils.DeviceIdUtils
import com.velnovel.fengyouhui.utils.PrefsStore
import com.velnovel.fengyouhui.utils.SensorsEventType
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.json.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 *  @describe 登录VM：短信/密码/一键/微信登录、绑定手机、改密码、token刷新，以及各处进入登录页的入口
 */
class LoginViewModel : LoginNewModel() {

    /** 错误提示，页面弹出toast */
    val errorMessage: MutableLiveData<String?> = MutableLiveData()

    /** 登录完成 */
    val loginResult: MutableLiveData<Boolean> = MutableLiveData()

    /** 登录页验证码发送结果 */
    val verifyCodeSent: MutableLiveData<Boolean> = MutableLiveData()

    /** 绑定手机页验证码发送结果 */
    val smsCodeSent: MutableLiveData<Boolean> = MutableLiveData()

    /** 设置/修改/重置密码结果 */
    val bindPhoneResult: MutableLiveData<Boolean> = MutableLiveData()

    /** 一键登录授权页 */
    var activityRef: WeakReference<Activity?>? = null

    /** false while a session refresh is running, so an invalid answer starts only one refresh */
    var allowBack = true

    /**
     * A fresh service is made on each call; if it is null, the request call is null too and is
     * passed on as such.
     */
    private fun loginApi(): LoginApi? = HttpEngine.instance.createService(LoginApi::class.java)

    /**
     * The map is turned into a JSON string and sent with the content type from getJsonContentType.
     */
    private fun jsonBody(params: Map<String, Any?>): RequestBody =
        JsonUtils.createGsonString(params).toRequestBody(getJsonContentType().toMediaTypeOrNull())

    /** 登录接口公共参数 */
    private fun loginParams(context: Context): HashMap<String, Any?> {
        // A new map on each call, so callers can add their own fields without touching other
        // requests; traceLogId is the current time in milliseconds.
        val params = HashMap<String, Any?>()
        params["appType"] = "3"
        params["roleType"] = "USER"
        params["userType"] = "PERSON"
        params["version"] = App.getVersionName(context)
        params["deviceId"] = FYHInterface.getUniqueId(App.getInstance())
        params["traceLogId"] = System.currentTimeMillis()
        params["agreementChannel"] = AppStaticConfig.getInstance().getChannelCode(context)
        params["signSource"] = "Android"
        // The agreement list is added only when present, so otherwise the key is absent rather
        // than null.
        if (AppStaticConfig.getInstance().getAgreementRequests() != null) {
            params["signAgreementInfoReqDTOS"] = AppStaticConfig.getInstance().getAgreementRequests()
        }
        return params
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> subscribe(call: Observable<*>?, callback: HttpCallback<T>) {
        // The cast is unchecked: nothing verifies that the callback's type matches what the call
        // emits, so each caller must pair them; the returned disposable goes to addDisposable.
        addDisposable(HttpEngine.instance.subscribe(call as Observable<T>?, callback))
    }

    /** 发送短信验证码，type: LOGIN_SMS 登录 / RESET_PASSWORD_SMS 找回密码 */
    fun sendVerifyCode(context: Context, phone: String, type: String) {
        val params = HashMap<String, Any?>()
        params["mobile"] = phone
        params["smsType"] = type
        subscribe(loginApi()?.sendSms(jsonBody(params)), object : HttpCallback<ResponseBody>() {
            override fun onResponse(t: ResponseBody?) {
                // A missing body, or one Gson cannot read, gives null, which takes the failure
                // branch with the default message.
                val dto = try {
                    Gson().fromJson(t?.string(), BaseDto::class.java)
                } catch (e: Exception) {
                    null
                }
                if (dto?.isSuccess == true) {
                    // Both flags are posted on every answer, so a page watching either one gets
                    // the result.
                    verifyCodeSent.postValue(true)
                    smsCodeSent.postValue(true)
                } else {
                    errorMessage.postValue(dto?.errorMsg ?: "验证码发送失败")
                    verifyCodeSent.postValue(false)
                    smsCodeSent.postValue(false)
                }
            }

            override fun onFailed(throwable: Throwable?) {
                // The error text falls back to 网络异常 when the throwable has no message.
                errorMessage.postValue(throwable?.message ?: "网络异常")
                verifyCodeSent.postValue(false)
                smsCodeSent.postValue(false)
            }
        })
    }

    /** 短信验证码登录（未注册手机号自动注册） */
    fun verifyCodeLogin(context: Context, phone: String, code: String) {
        val params = loginParams(context)
        params["mobile"] = phone
        params["smsCode"] = code
        // Uses LoginCallback; password login uses LoginCallback2, and WeChat and one-tap login use
        // RetryLoginCallback.
        subscribe(loginApi()?.smsCodeLogin(jsonBody(params)), LoginCallback(context, phone, this))
    }

    /** 账号密码登录 */
    fun passwordLogin(context: Context, phone: String, password: String) {
        val params = loginParams(context)
        params["mobile"] = phone
        params["password"] = password
        subscribe(loginApi()?.passwordLogin(jsonBody(params)), LoginCallback2(context, phone, this))
    }

    /** 微信授权登录，code 为微信回调的授权码 */
    fun wxLogin(context: Context, code: String) {
        val params = loginParams(context)
        params["code"] = code
        // No phone is known on this path, so an empty one is passed.
        subscribe(loginApi()?.wxAppAuthLogin(jsonBody(params)), RetryLoginCallback(context, "", this))
    }

    /** 微信登录后绑定手机号：带上微信会话的短信登录 */
    fun wxBindPhone(context: Context, wxEncSession: String, phone: String, code: String) {
        val params = loginParams(context)
        params["mobile"] = phone
        params["smsCode"] = code
        params["wxEncSession"] = wxEncSession
        // The same SMS login call as verifyCodeLogin, with the WeChat session added.
        subscribe(loginApi()?.smsCodeLogin(jsonBody(params)), LoginCallback(context, phone, this))
    }

    /** 一键登录：params 由授权页结果组成 */
    fun loginWithThirdParty(context: Context, params: HashMap<String, Any?>, phone: String) {
        // The caller's map is sent as is; loginParams is not added here.
        subscribe(loginApi()?.oneLoginByTel(jsonBody(params)), RetryLoginCallback(context, phone, this))
    }

    /** 设置/修改/重置密码，type 为页面模式 0/3/5 */
    fun bindPhone(context: Context, type: String, phone: String, password: String?, verifyCode: String?) {
        val params = HashMap<String, Any?>()
        params["mobile"] = phone
        params["password"] = password
        params["smsCode"] = verifyCode
        params["type"] = type
        subscribe(loginApi()?.updatePassword(jsonBody(params)), PasswordUpdateCallback(phone, this, type))
    }

    /**
     * A successful login answer: a WeChat account without phone goes to binding first; otherwise the
     * token is kept and the user number is fetched before the login completes.
     */
    fun handleLoginResponse(context: Context, phone: String, dto: BaseDto<out LoginDto?>?) {
        // result is preferred over data. When dto is null, the failure is recorded as
        // "code=-1&message=网络异常".
        val loginDto = dto?.result ?: dto?.data
        if (loginDto == null) {
            errorMessage.postValue("网络异常")
            recordLoginResult(false, "code=${dto?.code ?: -1}&message=网络异常")
            return
        }
        // Only a missing phone together with a WeChat session leads to binding; on this branch
        // nothing is stored and no login is announced.
        if (loginDto.mobile.isNullOrEmpty() && !loginDto.wxEncSession.isNullOrEmpty()) {
            dismissOneLogin()
            context.startActivity(
                Intent(context, BindPhoneNewActivity::class.java)
                    .putExtra("flag", 1)
                    .putExtra("wxEncSession", loginDto.wxEncSession)
            )
            return
        }
        // The token is stored before the user number is fetched; completeLogin writes it again.
        SpUtils.putPreference(context, AppConstants.tokenKey, loginDto.baseCifLoginToken ?: "")
        PrefsStore.getPrefs().putObject("login_dto", loginDto)
        // The server's phone wins; the phone passed in is used only when loginDto.mobile is null
        // or empty, and the chosen one is kept under login_phone for requestToken.
        val mobile = if (loginDto.mobile.isNullOrEmpty()) phone else loginDto.mobile
        PrefsStore.getPrefs().putString("login_phone", mobile)
        val query = HashMap<String, String>()
        query["mobile"] = mobile ?: ""
        // The fully qualified name picks the package-level RegisterCallback class, not the nested
        // object of the same name below.
        subscribe(
            loginApi()?.getPatientUserId(query),
            com.velnovel.fengyouhui.activity.loginnew.RegisterCallback(loginDto, this, context, loginDto.newUserFlag)
        )
    }

    /** 登录完成：保存登录态，通知各页面，关闭登录页 */
    fun completeLogin(context: Context, loginDto: LoginDto, flag: Boolean?) {
        // businessUserNo goes through toLong so the id is stored as whole digits; a null number
        // gives an empty id.
        val userId = loginDto.businessUserNo?.toLong()?.toString() ?: ""
        SpUtils.putPreference(context, AppConstants.tokenKey, loginDto.baseCifLoginToken ?: "")
        SpUtils.putPreference(context, "primaryUserId", userId)
        SpUtils.putPreference(context, AppConstants.mobilePhoneKey, loginDto.mobile ?: "")
        SpUtils.putPreference(context, AppConstants.loginStateKey, true)
        PrefsStore.getPrefs().putObject("login_dto", loginDto)
        AppConstants.sessionExpiredShown = false
        SensorsTracker.obtainInstance().login(userId)
        // A true flag records "code=200&message=register"; false or null records
        // "code=200&message=login".
        recordLoginResult(true, "code=200&message=" + if (flag == true) "register" else "login")
        dismissOneLogin()
        loginResult.postValue(true)
        EventBus.getDefault().post(LoginEvent(true))
        // Only a LoginNewActivity context is given a result and closed; any other context is left
        // as it is.
        if (context is LoginNewActivity) {
            // Flag 9 (the guide's login) opens the main screen after login, as LoginActivity does.
            if (context.getDetailsFragmentFlag() == 9) {
                context.startActivity(Intent(context, MainActivity::class.java))
            }
            context.setResult(Activity.RESULT_OK)
            context.finish()
        }
    }

    /** 获取用户号失败：本次登录作废 */
    fun handleLoginFailure(context: Context, flag: Boolean?, errorCode: String, message: String) {
        // Clears the token and login state, overwrites the stored login_dto with an empty string,
        // then closes any one-tap page.
        SpUtils.putPreference(context, AppConstants.tokenKey, "")
        SpUtils.putPreference(context, AppConstants.loginStateKey, false)
        PrefsStore.getPrefs().putObject("login_dto", "")
        dismissOneLogin()
    }

    /** 登录结果埋点 */
    fun recordLoginResult(success: Boolean, detail: String) {
        SensorsTracker.obtainInstance().trackEventWithParams(
            SensorsEventType.LOGIN, "17_004_003_001_02", "患者APP主端_登录结果",
            "loginResult", success, "resultDetail", detail
        )
    }

    /** 一键登录：打开运营商授权页 */
    fun startOneKeyLogin(context: Context) {
        // The listener is given the context and this view model.
        OneLoginHelper.with().requestToken(OneLoginAuthListener(context, this))
    }

    /**
     * These three are aliases of startOneKeyLogin.
     */
    fun oneClickLogin(context: Context) = startOneKeyLogin(context)

    fun startOneLogin(context: Context) = startOneKeyLogin(context)

    fun oneLogin(context: Context) = startOneKeyLogin(context)

    fun dismissOneLogin() {
        // Clearing activityRef drops the one-tap page reference kept here.
        OneLoginHelper.with().dismissAuthActivity()
        activityRef = null
    }

    private fun storedLoginDto(): LoginDto? =
        PrefsStore.getPrefs().getObject("login_dto", LoginDto::class.java)

    private fun tokenParams(loginDto: LoginDto?): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["baseCifLoginToken"] = loginDto?.baseCifLoginToken
        params["baseCifSessionKey"] = loginDto?.baseCifSessionKey
        return params
    }

    /** 刷新token，新token（失败为空串）交给callback */
    fun refreshToken(callback: TokenCallback) {
        // Without a stored login there is nothing to refresh: the callback gets an empty token at
        // once and no request is sent.
        val loginDto = storedLoginDto()
        if (loginDto == null) {
            callback.onToken("")
            return
        }
        subscribe(loginApi()?.refreshToken(jsonBody(tokenParams(loginDto))), LoginTokenCallback(callback, loginDto))
    }

    /** 用手机号换取H5所用的旧token */
    fun requestToken(callback: OldTokenCallback) {
        val params = HashMap<String, Any?>()
        // Uses the phone saved as login_phone by handleLoginResponse and the current token; each
        // is empty when none is stored.
        params["tel"] = PrefsStore.getPrefs().getString("login_phone", "")
        params["token"] = SpUtils.getPreference(App.getInstance(), AppConstants.tokenKey, "")
        subscribe(loginApi()?.autoLoginByTel(jsonBody(params)), OldTokenCallback2(callback))
    }

    /** 接口返回会话失效时续期会话，失败则退出登录 */
    fun refreshSession() {
        // Needs a live activity: with an empty activity stack nothing is sent and allowBack stays
        // as it was.
        val activity = App.getInstance().activityStack.lastOrNull() ?: return
        allowBack = false
        val loginDto = storedLoginDto()
        // A missing stored login still sends the request, with both token fields null.
        subscribe(loginApi()?.refreshToken(jsonBody(tokenParams(loginDto))), SessionCheckCallback(activity, this, loginDto))
    }

    /**
     * A fun interface, so Java and Kotlin callers can pass a lambda.
     */
    fun interface TokenCallback {
        fun onToken(token: String)
    }

    fun interface OldTokenCallback {
        fun onResult(token: String, patientUserId: Int?)
    }

    /** 各页面进入登录的入口 */
    object RegisterCallback {

        /** 已同意协议后启动：准备游客身份和协议信息 */
        @JvmStatic
        fun register(activity: Activity) {
            // A stored value that is not a String counts as no token.
            val token = SpUtils.getPreference(activity, AppConstants.tokenKey, "") as? String
            if (token.isNullOrEmpty()) {
                registerVisitor(activity)
            }
            // Agreement info is fetched whether or not a visitor was made.
            LoginNewHelper().fetchAgreementInfo(activity)
        }

        /** 生成本机游客身份 */
        @JvmStatic
        fun registerVisitor(context: Context) {
            val deviceId = DeviceIdUtils.getDeviceId()
            // Without a device id no visitor is stored.
            if (deviceId.isNullOrEmpty()) {
                return
            }
            // For device id "abc" this stores "visitor_abc" as the visitor token, the token and
            // primaryUserId.
            val visitorToken = "visitor_$deviceId"
            SpUtils.putPreference(context, AppConstants.visitorTokenKey, visitorToken)
            SpUtils.putPreference(context, AppConstants.tokenKey, visitorToken)
            SpUtils.putPreference(context, "primaryUserId", visitorToken)
        }

        /** 有预取号结果时走一键登录，否则打开登录页 */
        @JvmStatic
        fun startLogin(context: Context) {
            // One-tap runs only with a valid pre-fetched result and a BaseActivity that is not
            // finishing; otherwise the login page opens with its back button shown.
            if (OneLoginHelper.with().isPreGetTokenResultValidate && context is BaseActivity && !context.isFinishing) {
                context.getModel(LoginViewModel::class.java).startOneKeyLogin(context)
                return
            }
            val intent = Intent(context, LoginNewActivity::class.java).putExtra("isShowBackButton", true)
            if (context !is Activity) {
                // Android requires a new task when an activity is started from a context that is
                // not an Activity, such as the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * toLogin, goLogin, goToLogin and launchLogin are aliases of startLogin.
         */
        @JvmStatic
        fun toLogin(context: Context) = startLogin(context)

        @JvmStatic
        fun goLogin(context: Context) = startLogin(context)

        @JvmStatic
        fun goToLogin(context: Context) = startLogin(context)

        @JvmStatic
        fun launchLogin(context: Context) = startLogin(context)

        /** 离开登录页：关闭可能还开着的一键登录授权页 */
        @JvmStatic
        fun reset() {
            // Only dismisses the one-tap page; unlike dismissOneLogin it touches no view model's
            // activityRef.
            OneLoginHelper.with().dismissAuthActivity()
        }
    }

    /** 登录入口与token工具 */
    class LoginHelper {
        /**
         * All three entry points go to RegisterCallback.startLogin.
         */
        fun startLogin(context: Context) = RegisterCallback.startLogin(context)

        fun toLogin(context: Context) = RegisterCallback.startLogin(context)

        fun launchLogin(context: Context) = RegisterCallback.startLogin(context)

        /** 一键登录授权页返回键 */
        fun handleBackClick() {
            OneLoginHelper.with().dismissAuthActivity()
        }

        /** 接口返回体是否为会话失效 */
        fun isTokenInvalid(body: String?): Boolean {
            return try {
                // Null or non-JSON bodies give false because JSONObject throws; otherwise the
                // body's errorCode, or "" when absent, is compared with
                // ServerException.INVALID_SESSION.errorCode.
                JSONObject(body ?: "").optString("errorCode") == ServerException.INVALID_SESSION.errorCode
            } catch (e: Exception) {
                false
            }
        }

        /** 把token写入H5各域名的cookie */
        fun syncTokenCookie(context: Context?, token: String?) {
            // This CookieManager comes from com.tencent.smtt.sdk, not android.webkit.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val domains = ArrayList<String>()
            AppStaticConfig.getInstance().dalbevioCookieDomains?.let { domains.addAll(it) }
            // With no configured cookie domains, whether null or empty, the H5 domain is used
            // alone.
            if (domains.isEmpty()) {
                domains.add(AppStaticConfig.getInstance().getH5DomainName())
            }
            for (domain in domains) {
                // Each domain gets "token=<token>"; a null token is written as "token=null".
                cookieManager.setCookie(domain, "token=$token")
            }
            // flush writes the cookies to storage right away.
            cookieManager.flush()
        }

        fun syncCookies(context: Context?, token: String?) = syncTokenCookie(context, token)

        /** updateToken 回给H5的结果 */
        fun buildUpdateTokenJson(status: String, success: Boolean, errorCode: String): String {
            // For ("1", true, "E1") this gives {"status":"1","success":true,"errorCode":"E1"}.
            val json = JSONObject()
            json.put("status", status)
            json.put("success", success)
            json.put("errorCode", errorCode)
            return json.toString()
        }
    }

    companion object {
        /**
         * JvmField lets Java read LoginViewModel.loginHelper as a static field without a getter.
         */
        @JvmField
        val loginHelper = LoginHelper()

        /**
         * Exposes the RegisterCallback object itself to Java as a static field.
         */
        @JvmField
        val registerCallback = RegisterCallback

        /** 首次同意隐私协议 */
        fun onAgreementAccepted(activity: Activity) {
            RegisterCallback.register(activity)
        }

        fun startLogin(context: Context) {
            RegisterCallback.startLogin(context)
        }
    }
}
