/*
 * Wraps the Tencent IM SDK behind a singleton that is created on first access. Construction builds
 * the SDK config and registers the SDK listener and the message listener. register stores the
 * Application, re-adds the listener and requests init parameters from the backend. A successful
 * reply caches those parameters here and in FHCallConstant, initialises the SDK with the returned
 * app id, and then logs in with the returned account and signature. unInitSDK removes the listener
 * and shuts the SDK down, and unRegister logs out.
 */
package com.dratezo.call.common

import android.app.Application
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.listener.FHV2TIMSDKListener
import com.dratezo.call.model.VideoInitParams
import com.dratezo.call.net.BaseDto
import com.dratezo.call.net.CallApiService
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMLogListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import android.util.Log
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class TencentManager {
    /**
     * Built in init with log level 4 and a log listener that discards output, then handed to
     * initSDK.
     */
    private var config: V2TIMSDKConfig? = null
    private var listener: V2TIMSDKListener? = null
    /**
     * Set only by register; initSDK passes it to the SDK, so register must run before the response
     * reaches initSDK.
     */
    private var appContext: Application? = null
    /**
     * Filled from the getIntInfo response and copied into FHCallConstant.videoInitParams.
     */
    var videoInitParams: VideoInitParams? = null

    init {
        config = V2TIMSDKConfig()
        if (config != null) {
            config!!.logLevel = 4
        }

        if (config != null) {
            config!!.setLogListener(object : V2TIMLogListener() {
                override fun onLog(logLevel: Int, logContent: String?) {
                }
            })
        }
        listener = FHV2TIMSDKListener()
        // register later removes and re-adds this same listener instance.
        V2TIMManager.getInstance().addIMSDKListener(listener)
        MessageManager.get().addMessageListener()
    }

    fun getLoginStatus():Int{
        return V2TIMManager.getInstance().loginStatus
    }

    fun getUserId():String{
        return V2TIMManager.getInstance().loginUser
    }

     /**
      * Posts the body {"appType":"APP_ANDROID"} to getIntInfo and handles the reply
      * asynchronously; a failure is only logged, so the SDK stays uninitialised and logged out.
      */
     fun getUserSign() {
        val jsonParam = JSONObject()
        try {
            jsonParam.put("appType", "APP_ANDROID")
        } catch (e: Exception) {
        }

        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsonParam.toString())
        val call = HttpEngine.instance.createService(CallApiService::class.java)?.getIntInfo(body)
        HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDto<VideoInitParams>>() {
            override fun onResponse(entity: BaseDto<VideoInitParams>) {
                if (entity.isSuccess()) {
                    // A success reply with a null result leaves the cached parameters untouched
                    // and skips init and login.
                    if(entity.result==null){
                        return
                    }
                    videoInitParams =entity.getResultParse(VideoInitParams::class.java)
                    FHCallConstant.videoInitParams =videoInitParams
                    videoInitParams?.let {
                        // sdkAppid arrives as a string, so "12345" becomes 12345, and a
                        // non-numeric value throws; when sdkAppid is null, init is skipped but
                        // login still runs.
                        it.sdkAppid?.let { appId -> initSDK(Integer.parseInt(appId)) }
                        login(it)
                    }
                }
            }

            override fun onFailed(e: Throwable?) {
                Log.e("imsdk", "getUserSign failed, IM not initialised", e)
            }

        })
    }

    fun initSDK(sdkAppId: Int) {
        V2TIMManager.getInstance().initSDK(appContext, sdkAppId, config)
    }

    /**
     * Uses userImAcc as the user ID and imUserSig as the signature; both outcomes are only logged.
     */
    fun login(videoInitParams: VideoInitParams) {
        val userId = videoInitParams.userImAcc
        val sign = videoInitParams.imUserSig

        V2TIMManager.getInstance().login(
            userId, sign,
            object : V2TIMCallback {
                override fun onSuccess() {
                    Log.i("imsdk", "success")

                }

                override fun onError(code: Int, desc: String) {
                    Log.i("imsdk", "failure, code:$code, desc:$desc")

                }
            })
    }

    fun logout() {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                Log.i("imsdk", "success")

            }

            override fun onError(code: Int, desc: String) {
                Log.i("imsdk", "failure, code:$code, desc:$desc")

            }
        })
    }


    /**
     * The remove-then-add of the listener avoids a second registration of the same instance when
     * register is called again.
     */
    fun register(appContext: Application) {
        this.appContext = appContext
        listener?.let {
            V2TIMManager.getInstance().removeIMSDKListener(it)
            V2TIMManager.getInstance().addIMSDKListener(it)
        }
        getUserSign()  //通信获取的初始化
    }

    fun unInitSDK() {
        listener?.let {
            // Removes the listener before unInitSDK; the instance stays set, so a later register
            // can add it back.
            V2TIMManager.getInstance().removeIMSDKListener(listener)
        }
        V2TIMManager.getInstance().unInitSDK()
    }

    fun unRegister() {
        //退出登录
        logout()
    }

    companion object {
        private var instance: TencentManager? = null
            get() {
                if (field == null) {
                    field = TencentManager()
                }
                return field
            }

        @JvmStatic
        fun get(): TencentManager {
            return instance!!
        }
    }
}
