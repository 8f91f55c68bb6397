/*
 * Wraps the lesson calls of LessonApi: action lists, action rules, model resource info, lesson
 * start and end, and action record upload. Every method follows the same path. It creates the
 * service through HttpEngine and gets an Observable. It subscribes with an HttpCallback that turns
 * success into onResponse(data, 0) and any failure into onError(null, null, -1). It then hands the
 * returned Disposable to addDisposable from BaseViewModel. The POST methods serialize a map with
 * GsonUtils into a JSON RequestBody. uploadActionRecord also RSA-encrypts that JSON with the fixed
 * publicKey and wraps it in a "json" field.
 */
package com.dalbevio.tflite

import com.blankj.utilcode.util.GsonUtils
import com.dalbevio.tflite.api.LessonApi
import com.dalbevio.tflite.crypto.RsaEncryptor
import com.dalbevio.tflite.download.TFLiteResourceModel
import com.dalbevio.tflite.network.GsonResponseCallback
import com.dalbevio.tflite.socre.TFLiteActionList
import com.dalbevio.tflite.socre.TFLiteActionRule
import com.dalbevio.tflite.socre.TFLiteEndTrainModel
import com.dalbevio.tflite.socre.TFLiteStartActionList
import com.dalbevio.tflite.socre.TFLiteStartTrainModel
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Extends BaseViewModel for addDisposable and getJsonContentType, which every method here uses.
 */
class LessonActionRepository : BaseViewModel() {

    /**
     * 获取课程动作列表
     */
    fun getLessonActions(lessonId : String, callback: GsonResponseCallback<TFLiteActionList>){
        // createService is called with ?., so observable is null when createService returns null,
        // and it is passed to subscribe unchanged.
        val observable = HttpEngine.instance.createService(LessonApi::class.java)
            ?.getActionList(lessonId)

        var amDisposable : Disposable? = HttpEngine.instance.subscribe(
            observable,
            object : HttpCallback<TFLiteActionList>() {
                override fun onResponse(data: TFLiteActionList?) {
                    // The status code passed on is 0 for every success, and data may be null
                    // because HttpCallback delivers a nullable value.
                    callback.onResponse(data, 0)
                }

                override fun onFailed(throwable: Throwable?) {
                    // The throwable is dropped, so every kind of failure reaches the caller as the
                    // same triple null, null, -1.
                    callback.onError(null, null, -1)
                }
            })
        // subscribe returns a nullable Disposable, and only a non-null one is registered.
        amDisposable?.apply {
            addDisposable(this)
        }
    }

    /**
     * Same flow as getLessonActions, with actionId sent as the actionId query parameter.
     */
    fun getActionRule(actionId: String, callback: GsonResponseCallback<TFLiteActionRule>){
        val observable = HttpEngine.instance.createService(LessonApi::class.java)
            ?.getActionRuleByActionId(actionId)

        var amDisposable : Disposable? = HttpEngine.instance.subscribe(
            observable,
            object : HttpCallback<TFLiteActionRule>() {
                override fun onResponse(data: TFLiteActionRule?) {
                    callback.onResponse(data, 0)
                }

                override fun onFailed(throwable: Throwable?) {
                    callback.onError(null, null, -1)
                }
            })
        amDisposable?.apply {
            addDisposable(this)
        }
    }

    /**
     * Same flow with no parameters; the GET has no query string of its own.
     */
    fun getStartActionList(callback: GsonResponseCallback<TFLiteStartActionList>){
        val observable = HttpEngine.instance.createService(LessonApi::class.java)
            ?.getStartActionList()

        var amDisposable : Disposable? = HttpEngine.instance.subscribe(
            observable,
            object : HttpCallback<TFLiteStartActionList>() {
                override fun onResponse(data: TFLiteStartActionList?) {
                    callback.onResponse(data, 0)
                }

                override fun onFailed(throwable: Throwable?) {
                    callback.onError(null, null, -1)
                }
            })
        amDisposable?.apply {
            addDisposable(this)
        }
    }

    /**
     * 获取模型资源信息
     *
     */
    fun queryResources(callback: GsonResponseCallback<TFLiteResourceModel>){
        // The three fixed entries go out as query parameters through @QueryMap; HashMap gives no
        // fixed order, so the parameter order in the URL is not fixed.
        var queryParams = HashMap<String, String>().apply {
            put("bizLine", "JZJK")
            put("code", "1")
            put("app", "android")
        }

        val observable = HttpEngine.instance.createService(LessonApi::class.java)
            ?.queryResource(queryParams)

        var amDisposable : Disposable? = HttpEngine.instance.subscribe(
            observable,
            object : HttpCallback<TFLiteResourceModel>() {
                override fun onResponse(data: TFLiteResourceModel?) {
                    callback.onResponse(data, 0)
                }

                override fun onFailed(throwable: Throwable?) {
                    callback.onError(null, null, -1)
                }
            })
        amDisposable?.apply {
            addDisposable(this)
        }
    }

    /**
     * 课程结束
     */
    fun endLesson(userLessonId : String, callback: GsonResponseCallback<TFLiteEndTrainModel>){
        // An empty userLessonId returns before any request is built, and the callback is not
        // invoked in that case.
        if(userLessonId.isEmpty()) return

        val param = HashMap<String, String>().apply {
            put("userLessonId", userLessonId)
        }

        // For userLessonId "abc" the body is {"userLessonId":"abc"} with the media type from
        // getJsonContentType.
        val requestBody = GsonUtils.toJson(param).toRequestBody(getJsonContentType().toMediaTypeOrNull())

        var observable : Observable<TFLiteEndTrainModel>? = HttpEngine.instance
            .createService(LessonApi::class.java)
            ?.endLesson(requestBody)

        val amDisposable : Disposable? = HttpEngine.instance.subscribe(
            observable,
            object : HttpCallback<TFLiteEndTrainModel>() {
                override fun onResponse(data: TFLiteEndTrainModel?) {
                    callback.onResponse(data, 0)
                }

                override fun onFailed(throwable: Throwable?) {
                    callback.onError(null, null, -1)
                }
            })
        amDisposable?.apply {
            addDisposable(this)
        }
    }

    /**
     * 开始训练
     */
    fun startLesson(lessonId : String,  callback: GsonResponseCallback<TFLiteStartTrainModel>){
        val param = HashMap<String, String>().apply {
            put("lessonId", lessonId)
        }

        // Builds a body such as {"lessonId":"L1"}; unlike endLesson, an empty lessonId is still
        // sent.
        val requestBody = GsonUtils.toJson(param).toRequestBody(getJsonContentType().toMediaTypeOrNull())

        var observable : Observable<TFLiteStartTrainModel>? = HttpEngine.instance
            .createService(LessonApi::class.java)
            ?.startLesson(requestBody)

        val amDisposable : Disposable? = HttpEngine.instance.subscribe(
            observable,
            object : HttpCallback<TFLiteStartTrainModel>() {
                override fun onResponse(data: TFLiteStartTrainModel?) {
                    callback.onResponse(data, 0)
                }

                override fun onFailed(throwable: Throwable?) {
                    callback.onError(null, null, -1)
                }
            })
        amDisposable?.apply {
            addDisposable(this)
        }
    }

    /**
     * 上传动作记录
     *
     * userLessonId: 课程学习记录编号
     * actionId: 动作ID
     * joinTime: 参与时间
     * score: 动作得分
     */
    fun uploadActionRecord(userLessonId : String, actionId : String, joinTime : String, score : String) {
        // LinkedHashMap keeps insertion order, so the JSON fields come out as userLessonId,
        // actionId, joinTime, score before encryption.
        val params = LinkedHashMap<String, String>().apply {
            put("userLessonId", userLessonId)
            put("actionId", actionId)
            put("joinTime", joinTime)
            put("score", score)
        }

        val json = GsonUtils.toJson(params)

        // 参数整体经 RSA 公钥加密后放入 "json" 字段提交
        var query = HashMap<String, String>().apply {
            // The encrypted string becomes the only value in the outer map.
            put("json", RsaEncryptor.encryptRsa(json, publicKey))
        }

        // This is the second serialization, so the sent body is {"json":"<encrypted text>"}, where
        // the inner JSON string is the RSA-encrypted text.
        val requestBody = GsonUtils.toJson(query).toRequestBody(getJsonContentType().toMediaTypeOrNull())

        var observable : Observable<ResponseBody>? = HttpEngine.instance
            .createService(LessonApi::class.java)
            ?.uploadActionRecord(requestBody)

        val amDisposable : Disposable? = HttpEngine.instance.subscribe(
            observable,
            object : HttpCallback<ResponseBody>() {
                override fun onResponse(data: ResponseBody?) {

                }

                override fun onFailed(throwable: Throwable?) {

                }
            })
        amDisposable?.apply {
            addDisposable(this)
        }
    }

    /**
     * A Base64 string used only as the key argument to RsaEncryptor.encryptRsa in
     * uploadActionRecord. It is set when the instance is constructed, so it is available before
     * any method runs, even though it is declared last.
     */
    private val publicKey =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGaQ28arLcrV50OQuNEf8tMxPMFVQKTV5f3gt4L5OlQWxCbZ3N+S35lzWbWOg+O3OufHuVEzFzsjLnc2HOForqFCizMO0yhLALyFN916i/nq8O9JYph2cIit2C//QPka7iVQ+kZQle4kX/UYDghVP29pgoN3lO5yVxu+O+HB371QIDAQAB"

}
