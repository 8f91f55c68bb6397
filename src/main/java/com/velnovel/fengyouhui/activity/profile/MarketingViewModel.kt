/*
 * Loads marketing and profile-page data from the network and exposes each result as LiveData.
 * Every property getter creates a fresh MutableLiveData and builds a JSON request body. It then
 * creates the API service from HttpEngine.instance, subscribes with one of the nested callbacks
 * and hands the returned disposable to addDisposable. Because this work happens inside the getter,
 * each read of a property sends a new request and returns a new LiveData, so callers should read
 * once and observe that result. Each callback turns the response or failure into a value posted
 * with postValue, which may be called from a background thread.
 */
package com.velnovel.fengyouhui.activity.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.api.HomeApi
import com.velnovel.fengyouhui.api.UserInfoApi
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.ShareMessageCenterBean
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HealthHelperBean
import com.velnovel.fengyouhui.bean.homebean.HealthHelperData
import com.velnovel.fengyouhui.bean.userInfo.SharePageBean
import com.velnovel.fengyouhui.home.bean.DalbevioAdListBean
import com.velnovel.fengyouhui.utils.NetworkUtils2
import com.velnovel.fengyouhui.utils.json.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class MarketingViewModel : BaseViewModel() {

    /**
     * 获取健康助手配置
     */
    val healthHelper: LiveData<HealthHelperBean>
        get() {
            val healthHelper = MutableLiveData<HealthHelperBean>()
            val reqJ = JSONObject()
            try {
                // The resource is requested by code; noBase64 is sent as the string "true", not as
                // a boolean.
                reqJ.put("code", "tcommon-fmcenter-assist")
                reqJ.put("noBase64", "true")
            } catch (e: Exception) {
            }

            // The inherited jsonContentType string is parsed into the body's media type; a string
            // that cannot be parsed gives null.
            val requestBody = RequestBody.create(jsonContentType.toMediaTypeOrNull(), reqJ.toString())
            val mRxManager = HttpEngine.instance
            val mApi = mRxManager.createService(HomeApi::class.java)
            val observable = mApi?.queryHealthHelper(requestBody)
            val disposable = mRxManager.subscribe(observable, HealthHelperCallback(healthHelper))
            // A null disposable is not registered.
            disposable?.let { addDisposable(it) }
            return healthHelper
        }

    /**
     * 获取展位
     */
    val booth: LiveData<com.velnovel.fengyouhui.bean.BaseDataResponseBean<Booth>>
        get() {
            val mutableLiveData = MutableLiveData<BaseDataResponseBean<Booth>>()
            val reqJ = JSONObject()
            try {
                reqJ.put("code", "tcommon-app-my-floatball")
            } catch (e: Exception) {
            }

            val requestBody = RequestBody.create(jsonContentType.toMediaTypeOrNull(), reqJ.toString())
            val mRxManager = HttpEngine.instance
            val mApi = mRxManager.createService(HomeApi::class.java)
            val observable = mApi?.queryBooth(requestBody)
            val disposable = mRxManager.subscribe(observable, BoothCallback(mutableLiveData))
            disposable?.let { addDisposable(it) }
            return mutableLiveData
        }

    /**
     * 获取展位
     */
    val adList: LiveData<DalbevioAdListBean>
        get() {
            val adListLiveData = MutableLiveData<DalbevioAdListBean>()

            // The body is this map serialised to JSON, e.g.
            // {"codes":["mcenter-banner-app"],"validTime":true}, with key order set by the
            // HashMap.
            val requestDataMap = HashMap<String, Any?>().apply {
                put("codes", mutableListOf("mcenter-banner-app"))
                put("validTime", true)
            }
            val jsonStr = JsonUtils.createGsonString(requestDataMap)
            val requestBodyBuilder =
                RequestBody.create(jsonContentType.toMediaTypeOrNull(), jsonStr)

            val mRxManager = HttpEngine.instance
            val mApi = mRxManager.createService(UserInfoApi::class.java)
            val observable = mApi?.batchQueryResource(requestBodyBuilder)
            val disposable = mRxManager.subscribe(observable, AdListCallback(adListLiveData))
            disposable?.let { addDisposable(it) }
            return adListLiveData
        }

    //获取app的分享消息
    val shareMessage: LiveData<ShareMessageCenterBean.FriendsBean?>
        get() {
            val mutableLiveData = MutableLiveData<ShareMessageCenterBean.FriendsBean?>()
            val dataMap = HashMap<String, String>()
            dataMap["templateCode"] = "app_share_0001"

            // This request builds its media type from a literal instead of the shared
            // jsonContentType.
            val mediaType = "application/json".toMediaTypeOrNull()
            val requestBody = RequestBody.create(mediaType, GsonUtils.toJson(dataMap))
            val mRxManager = HttpEngine.instance
            val mApi = mRxManager.createService(UserInfoApi::class.java)
            val observable = mApi?.querySharePage(requestBody)
            val disposable = mRxManager.subscribe(observable, ShareMessageCallback(mutableLiveData))
            disposable?.let { addDisposable(it) }
            return mutableLiveData
        }

    /**
     * Observers always receive a HealthHelperBean: the parsed one when paramBinding holds valid
     * JSON, otherwise a default-constructed one.
     */
    class HealthHelperCallback(private val result: MutableLiveData<HealthHelperBean>) : HttpCallback<BaseDataResponseBean<HealthHelperData>>() {
        override fun onResponse(bean: BaseDataResponseBean<HealthHelperData>?) {
            var data = HealthHelperBean()
            // paramBinding is a JSON string embedded in the response data; null, empty or
            // unparsable text leaves data as the default bean.
            bean?.data?.paramBinding?.apply {
                if (length > 0) {
                    try {
                        data = GsonUtils.fromJson(this, HealthHelperBean::class.java)
                    } catch (e: Exception) {
                    }
                }
            }
            result.postValue(data)
        }

        override fun onFailed(throwable: Throwable?) {
            // Failure posts an empty bean rather than null, so observers see the same value as for
            // an empty configuration.
            val bean = HealthHelperBean()
            result.postValue(bean)
        }
    }

    class BoothCallback(private val result: MutableLiveData<BaseDataResponseBean<Booth>>) : HttpCallback<BaseDataResponseBean<Booth>>() {
        override fun onResponse(bean: BaseDataResponseBean<Booth>?) {
            // The response is posted as received, including null.
            result.postValue(bean)
        }

        override fun onFailed(throwable: Throwable?) {
            // A failure becomes a bean whose message carries the reason. It is "net_error" when no
            // network is available, else the throwable's message, else the fixed fallback text.
            val bean = BaseDataResponseBean<Booth>().apply {
                if (!NetworkUtils2.isNetworkAvailable(App.instance.applicationContext)) {
                    this.message = "net_error"
                } else {
                    this.message = throwable?.message ?: "网络异常，请稍后再试～"
                }
            }
            result.postValue(bean)
        }
    }

    class AdListCallback(private val result: MutableLiveData<DalbevioAdListBean>) : HttpCallback<BaseDto<DalbevioAdListBean>>() {
        override fun onResponse(response: BaseDto<DalbevioAdListBean>) {

            // Builds one image URL per ad so that indices match centerAdList; a missing bgmUrl
            // becomes an empty string, e.g. ads with URLs a, null, c give ["a", "", "c"].
            val centerImageList = ArrayList<String>()
            val centerAdList = response.data?.centerAdList
            centerAdList?.forEach {
                centerImageList.add(it.bgmUrl ?: "")
            }
            // When data is null nothing is set and null is posted, the same value onFailed posts.
            response.data?.centerImageList = centerImageList

            result.postValue(response.data)
        }

        override fun onFailed(throwable: Throwable?) {
            result.postValue(null)
        }

    }

    class ShareMessageCallback(private val result: MutableLiveData<ShareMessageCenterBean.FriendsBean?>) : HttpCallback<BaseDto<SharePageBean>>() {
        override fun onResponse(dto: BaseDto<SharePageBean>?) {

            // templateData is a JSON string; when it is null or empty, null is posted without
            // parsing.
            if (dto?.data?.templateData.isNullOrEmpty()) {
                result.postValue(null)
            } else {
                // A parse failure also yields null, and only the friends part of the parsed bean
                // is posted.
                val shareMessageBean = try {
                    GsonUtils.fromJson(dto?.data?.templateData, ShareMessageCenterBean::class.java)
                } catch (e: Exception) {
                    null
                }

                result.postValue(shareMessageBean?.friends)
            }
        }

        override fun onFailed(throwable: Throwable?) {
            result.postValue(null)
        }

    }

}
