/*
 * Sends two logout-related JSON POST requests through the shared HttpEngine, each built from a
 * HashMap serialized by JsonUtils and sent with the JSON content type. fetchUserInfo reduces its
 * response to a Boolean posted on userInfoResult, while reportPushId ignores its outcome. Each
 * subscription is handed to addDisposable.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.lormevan.yunjiankang.api.FYHInterface
import com.velnovel.fengyouhui.api.LoginApi
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.utils.json.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 *  @describe 新登录页RM
 */
open class LoginNewModel : BaseViewModel() {

    /** 退出登录结果：服务端结束会话后为 true，失败为 false */
    val userInfoResult: MutableLiveData<Boolean> = MutableLiveData()

    /** 解绑本设备的推送 id，结果不影响退出 */
    fun reportPushId(context: Context, pushId: String?) {
        val params = HashMap<String, Any?>()
        params["registrationId"] = pushId
        params["deviceId"] = FYHInterface.getUniqueId(App.getInstance())
        val body = JsonUtils.createGsonString(params).toRequestBody(getJsonContentType().toMediaTypeOrNull())
        val engine = HttpEngine.getInstance()
        // Both callbacks are empty, so callers get no signal whether the device was unbound.
        addDisposable(engine.subscribe(engine.createService(LoginApi::class.java)?.deleteDevice(body), object : HttpCallback<BaseDto<String>>() {
            override fun onResponse(dto: BaseDto<String>?) {
            }

            override fun onFailed(throwable: Throwable?) {
            }
        }))
    }

    /** 退出登录 */
    fun fetchUserInfo(context: Context) {
        val params = HashMap<String, Any?>()
        // These identity fields are fixed constants; only version, deviceId and traceLogId vary
        // per call.
        params["appType"] = "3"
        params["roleType"] = "USER"
        params["userType"] = "PERSON"
        params["version"] = App.getVersionName(context)
        params["deviceId"] = FYHInterface.getUniqueId(App.getInstance())
        // Epoch milliseconds, so calls made in different milliseconds send different traceLogId
        // values.
        params["traceLogId"] = System.currentTimeMillis()
        val body = JsonUtils.createGsonString(params).toRequestBody(getJsonContentType().toMediaTypeOrNull())
        val engine = HttpEngine.getInstance()
        addDisposable(engine.subscribe(engine.createService(LoginApi::class.java)?.logout(body), object : HttpCallback<BaseDto<Boolean>>() {
            override fun onResponse(dto: BaseDto<Boolean>?) {
                // Only an explicit true result posts true; a null dto or a null or false result
                // posts false. postValue allows posting from a non-main thread.
                userInfoResult.postValue(dto?.result == true)
            }

            override fun onFailed(throwable: Throwable?) {
                // A failed request posts the same false as a server refusal, so observers cannot
                // tell them apart.
                userInfoResult.postValue(false)
            }
        }))
    }
}
