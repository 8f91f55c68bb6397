/*
 * Loads the feedback guide texts and advice types, submits feedback and uploads feedback images,
 * with each method returning a new LiveData that a callback fills later. Every request takes the
 * same path: build an OkHttp body, create UserCallBackApi through HttpEngine, pass its Observable
 * and a nested callback to HttpEngine.subscribe, and hand any returned Disposable to addDisposable
 * from BaseViewModel. The callbacks hold only their LiveData. Success posts the server bean
 * unchanged and failure posts a default-constructed bean, so observers must read the bean itself
 * to judge the outcome.
 */
package com.velnovel.fengyouhui.activity.center.usercallback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.usercallback.FeedbackUploadPic
import com.velnovel.fengyouhui.bean.usercallback.UserCallBackType
import com.velnovel.fengyouhui.utils.GsonUtils2

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 意见反馈存储类
 *
 */
class FeedbackRepository : BaseViewModel() {

    /**
     * 读取网络的反馈内容
     */
    fun loadFeedbackTexts(): LiveData<BaseDataResponseBean<List<UserCallBackType>>> {
        // patentCode and dictCode select which dictionary entries queryDictInfo returns, and any
        // JSONException from put is swallowed.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("patentCode", "FeedbackText")
            jsonObject.put("dictCode", "GuidingText")
        } catch (e: Exception) {
        }

        // If getJsonContentType cannot be parsed, toMediaTypeOrNull gives null and the body goes
        // out with no content type.
        val body = RequestBody.create(getJsonContentType().toMediaTypeOrNull(), jsonObject.toString())
        val liveData = MutableLiveData<BaseDataResponseBean<List<UserCallBackType>>>()
        val service =
                HttpEngine.getInstance().createService(UserCallBackApi::class.java)
        val disposable = HttpEngine.getInstance()
                .subscribe(
                        service?.queryFeedbackTextTypes(body), FeedbackTextCallback(liveData)
                )
        // Any returned Disposable is tracked by the base class alongside its other subscriptions,
        // and a null one is skipped.
        disposable?.apply { addDisposable(this) }
        // The LiveData is returned empty, and its value arrives later through postValue from the
        // callback.
        return liveData
    }

    /**
     * 读取网络上的咨询类型
     */
    fun loadAdviceTypes(): LiveData<BaseDataResponseBean<List<UserCallBackType>>> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("patentCode", "AdviceType")
            jsonObject.put("dictCode", "")
        } catch (e: Exception) {
        }

        // This request has the same shape as loadFeedbackTexts; only the dictionary keys and the
        // API method differ.
        val body = RequestBody.create(getJsonContentType().toMediaTypeOrNull(), jsonObject.toString())
        val liveData = MutableLiveData<BaseDataResponseBean<List<UserCallBackType>>>()
        val service =
                HttpEngine.getInstance().createService(UserCallBackApi::class.java)
        val disposable = HttpEngine.getInstance()
                .subscribe(
                        service?.queryAdviceTypes(body), AdviceTypeCallback(liveData)
                )
        disposable?.apply { addDisposable(this) }
        return liveData
    }


    class AdviceTypeCallback(
            private val liveData: MutableLiveData<BaseDataResponseBean<List<UserCallBackType>>>
    ) :
            HttpCallback<BaseDataResponseBean<List<UserCallBackType>>>() {
        /**
         * postValue lets this run off the main thread, and if several posts land before delivery,
         * observers see only the last one.
         */
        override fun onResponse(response: BaseDataResponseBean<List<UserCallBackType>>) {
            liveData.postValue(response)
        }

        /**
         * The throwable is not passed on, so any failure check has to rely on the fields of this
         * fresh bean.
         */
        override fun onFailed(throwable: Throwable?) {
            val data = BaseDataResponseBean<List<UserCallBackType>>()
            liveData.postValue(data)
        }
    }

    /**
     * Behaves the same as AdviceTypeCallback, but posts to the LiveData from loadFeedbackTexts.
     */
    class FeedbackTextCallback(
            private val liveData: MutableLiveData<BaseDataResponseBean<List<UserCallBackType>>>
    ) :
            HttpCallback<BaseDataResponseBean<List<UserCallBackType>>>() {
        override fun onResponse(response: BaseDataResponseBean<List<UserCallBackType>>) {
            liveData.postValue(response)
        }

        override fun onFailed(throwable: Throwable?) {
            val data = BaseDataResponseBean<List<UserCallBackType>>()
            liveData.postValue(data)
        }
    }


    /**
     * 提交反馈
     */
    fun submitFeedback(mapdata: Map<String, Any>): LiveData<BaseDataResponseBean<Boolean>> {
        val liveData = MutableLiveData<BaseDataResponseBean<Boolean>>()
        val jsonBody =
                GsonUtils2.toJsonString(mapdata)?.let {
                    RequestBody.create(
                            "application/json; charset=utf-8".toMediaTypeOrNull(),
                            it
                    )
                }
        // A null from GsonUtils2 means no request is made: a default bean is posted and the
        // LiveData is returned at once, in the same shape observers get on a network failure.
        if (jsonBody == null) {
            val body = BaseDataResponseBean<Boolean>()
            liveData.postValue(body)
            return liveData
        }

        val service =
                HttpEngine.getInstance().createService(UserCallBackApi::class.java)
        val disposable = HttpEngine.getInstance()
                .subscribe(
                        service?.submitFeedback(jsonBody), SubmitFeedbackCallback(liveData)
                )
        disposable?.apply { addDisposable(this) }
        return liveData
    }

    class SubmitFeedbackCallback(
            private val liveData: MutableLiveData<BaseDataResponseBean<Boolean>>
    ) :
            HttpCallback<BaseDataResponseBean<Boolean>>() {
        override fun onResponse(response: BaseDataResponseBean<Boolean>) {
            liveData.postValue(response)
        }

        /**
         * Failure handling matches the other callbacks: the error is dropped and a default bean is
         * posted.
         */
        override fun onFailed(throwable: Throwable?) {
            val data = BaseDataResponseBean<Boolean>()
            liveData.postValue(data)
        }
    }


    /**
     * 上传图片
     */
    fun uploadPic(picPaht: String): LiveData<BaseDataResponseBean<FeedbackUploadPic>> {
        // picPaht must name a readable file, because OkHttp opens and streams it only when the
        // body is written, not here.
        val file = File(picPaht)
        val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file);
        // There is one form field named file, always labelled fileName.jpg whatever the real path,
        // and FORM gives the multipart/form-data type with a generated boundary.
        val fromData = MultipartBody.Builder()
                .addFormDataPart("file", "fileName.jpg", body)
                .setType(MultipartBody.FORM)
                .build();
        val liveData = MutableLiveData<BaseDataResponseBean<FeedbackUploadPic>>()
        val service =
                HttpEngine.getInstance().createService(UserCallBackApi::class.java)
        val disposable = HttpEngine.getInstance()
                .subscribe(
                        service?.uploadPic(fromData), UploadPicCallback(liveData)
                )
        disposable?.apply { addDisposable(this) }
        return liveData
    }

    class UploadPicCallback(
            private val liveData: MutableLiveData<BaseDataResponseBean<FeedbackUploadPic>>
    ) :
            HttpCallback<BaseDataResponseBean<FeedbackUploadPic>>() {
        override fun onResponse(response: BaseDataResponseBean<FeedbackUploadPic>) {
            liveData.postValue(response)
        }

        /**
         * Upload failures likewise reach observers only as a default bean, with no image result.
         */
        override fun onFailed(throwable: Throwable?) {
            val data = BaseDataResponseBean<FeedbackUploadPic>()
            liveData.postValue(data)
        }
    }
}
