/*
 * Runs the message-center network calls, each built through HttpEngine's service factory and
 * subscribed with a callback class declared below. Each call's subscription is registered with
 * addDisposable from BaseViewModel, so that base class holds them. The fetch methods return a new
 * MutableLiveData on every call. Their callbacks fill it later through postValue, so it can be
 * updated from a background thread. markAllReadByType returns nothing, and its callback does
 * nothing.
 */
package com.velnovel.fengyouhui.fragment.messagecenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.api.UserInfoApi
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.home.bean.DalbevioAdListBean
import com.velnovel.fengyouhui.utils.json.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class MessageRepository : BaseViewModel() {


    /**
     * Sends a JSON body whose "codes" is a one-element list holding the given string, with
     * "validTime" set to true, to the batch resource query.
     */
    fun fetchAds(codes: String): LiveData<DalbevioAdListBean> {
        val liveData = MutableLiveData<DalbevioAdListBean>()
        val adNameMap = HashMap<String, Any?>()
        adNameMap["codes"] = listOf(codes)
        adNameMap["validTime"] = true


        val body = RequestBody.create(jsonContentType.toMediaTypeOrNull(), JsonUtils.toJson3(adNameMap))
        val api = HttpEngine.getInstance().createService(UserInfoApi::class.java)
        val observable = api?.batchQueryResource(body)
        val disposable = HttpEngine.getInstance().subscribe(observable, AdListCallback(liveData))
        disposable?.let { addDisposable(it) }

        return liveData
    }

    /**
     * Builds the same request as fetchAds; only the callback class differs, and that class handles
     * the response the same way.
     */
    fun fetchValidAds(codes: String): LiveData<DalbevioAdListBean> {
        val liveData = MutableLiveData<DalbevioAdListBean>()
        val adNameMap = HashMap<String, Any?>()
        adNameMap["codes"] = listOf(codes)
        adNameMap["validTime"] = true


        val body = RequestBody.create(jsonContentType.toMediaTypeOrNull(), JsonUtils.toJson3(adNameMap))
        val api = HttpEngine.getInstance().createService(UserInfoApi::class.java)
        val observable = api?.batchQueryResource(body)
        val disposable = HttpEngine.getInstance().subscribe(observable, AdListCallbackAlt(liveData))
        disposable?.let { addDisposable(it) }

        return liveData
    }


    //获取消息中心消息分类
    fun fetchMessageTypes(): LiveData<List<MessageCenterType>> {
        val params = HashMap<String, Any?>()
        params["key"] = "appDefaultConfig"
        params["versionCode"] = "222"

        val liveData = MutableLiveData<List<MessageCenterType>>()
        // The message-types query takes no arguments, so the request is sent without parameters.
        var service = HttpEngine.getInstance().createService(MessageService::class.java)
        val observable = service?.queryMsgTypes()
        val disposable = HttpEngine.getInstance().subscribe(observable, MessageTypesCallback(liveData))
        disposable?.let { addDisposable(it) }
        return liveData
    }

    //把一类消息全部标记为已读
    fun markAllReadByType(type: Int) {
        val params = HashMap<String, Any?>()
        params["type"] = type
        val body = RequestBody.create(jsonContentType.toMediaTypeOrNull(), JsonUtils.toJson3(params))
        val service = HttpEngine.getInstance().createService(MessageService::class.java)
        val observable = service?.readAll(body)
        val disposbale = HttpEngine.getInstance().subscribe(observable, ReadAllCallback())
        disposbale?.let { addDisposable(it) }
    }


    /**
     * Before posting, copies each ad's non-null bgmUrl into centerImageList on the same response
     * object. For example, three ads with one null URL give two entries. A failure posts null, so
     * observers must accept null.
     */
    class AdListCallback(private val liveData: MutableLiveData<DalbevioAdListBean>) : HttpCallback<BaseDto<DalbevioAdListBean>>() {
        override fun onResponse(response: BaseDto<DalbevioAdListBean>) {
            val imageList = ArrayList<String>()
            response.data?.centerAdList?.forEach {
                it.bgmUrl?.let { url -> imageList.add(url) }
            }
            response.data?.centerImageList = imageList
            liveData.postValue(response.data)

        }

        override fun onFailed(throwable: Throwable?) {
            liveData.postValue(null)
        }
    }


    class AdListCallbackAlt(private val liveData: MutableLiveData<DalbevioAdListBean>) : HttpCallback<BaseDto<DalbevioAdListBean>>() {
        override fun onResponse(response: BaseDto<DalbevioAdListBean>) {
            val imageList = ArrayList<String>()
            response.data?.centerAdList?.forEach {
                it.bgmUrl?.let { url -> imageList.add(url) }
            }
            response.data?.centerImageList = imageList
            liveData.postValue(response.data)

        }

        override fun onFailed(throwable: Throwable?) {
            liveData.postValue(null)
        }
    }

    /**
     * A success posts response.data, which may itself be null; a failure posts an empty list
     * instead.
     */
    class MessageTypesCallback(private val liveData: MutableLiveData<List<MessageCenterType>>) : HttpCallback<BaseDataResponseBean<List<MessageCenterType>>>() {
        override fun onResponse(response: BaseDataResponseBean<List<MessageCenterType>>) {
            liveData.postValue(response.data)
        }

        override fun onFailed(throwable: Throwable?) {
            liveData.postValue(mutableListOf())
        }

    }

    /**
     * Ignores both the result and the failure of read-all calls.
     */
    class ReadAllCallback : HttpCallback<BaseDto<String>>() {

        override fun onResponse(response: BaseDto<String>) {

        }

        override fun onFailed(throwable: Throwable?) {

        }

    }


}
