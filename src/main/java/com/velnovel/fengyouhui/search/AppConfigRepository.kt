/*
 * Starts three network requests through the shared HttpEngine and pairs each one with a callback
 * in this package. Each subscription that is returned is registered through addDisposable on the
 * base class. The splash-ad and area-data requests return nothing, because their callbacks store
 * the results themselves. getAppCodeUrl instead returns a new LiveData that its callback fills
 * later.
 */
package com.velnovel.fengyouhui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.api.HomeApi
import com.velnovel.fengyouhui.api.UserInfoApi
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homebean.AppCodeUrlBean
import com.velnovel.fengyouhui.utils.json.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 应用配置 Repository
 */
class AppConfigRepository : BaseViewModel() {

    /**
     * 拉取开屏广告资源，结果由回调写入本地缓存
     */
    fun fetchSplashAd() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["codes"] = listOf("first-page-open-screen-app")
        paramsMap["validTime"] = true
        val requestBody = RequestBody.create(
            getJsonContentType().toMediaTypeOrNull(),
            JsonUtils.createGsonString(paramsMap)
        )
        val engine = HttpEngine.getInstance()
        // The API call is made with a safe call, so a null service passes null to subscribe
        // instead of throwing.
        val disposable = engine.subscribe(
            engine.createService(UserInfoApi::class.java)?.batchQueryResource(requestBody),
            SplashAdCallback()
        )
        disposable?.let { addDisposable(it) }
    }

    /**
     * 按 code 和渠道获取链接配置
     */
    fun getAppCodeUrl(code: String, channle: String): LiveData<BaseDataResponseBean<AppCodeUrlBean>> {
        // A new LiveData is created on every call, so an observer of an earlier call's LiveData
        // never sees this result.
        val liveData = MutableLiveData<BaseDataResponseBean<AppCodeUrlBean>>()

        val params = HashMap<String, String>()
        params["code"] = code
        params["channel"] = channle
        val engine = HttpEngine.getInstance()
        val disposable = engine.subscribe(
            engine.createService(HomeApi::class.java)?.getAppCodeUrl(params),
            AppCodeUrlCallback(liveData)
        )
        disposable?.let { addDisposable(it) }
        // This returns before the request finishes, and the value arrives later from
        // AppCodeUrlCallback.
        return liveData
    }

    /**
     * 下载地区数据，响应在工作线程中写入 areadatas.json
     */
    fun downloadAreaData() {
        val engine = HttpEngine.getInstance()
        val disposable = engine.subscribe(
            engine.createService(HomeApi::class.java)?.getArea(),
            AreaDataCallback()
        )
        disposable?.let { addDisposable(it) }
    }
}
