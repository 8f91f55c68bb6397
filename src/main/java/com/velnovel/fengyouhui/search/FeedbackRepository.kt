/*
 * Requests the feedback-result dictionary and exposes it as LiveData filled by
 * FeedbackResultCallback, which posts null when the request fails or returns no data.
 */
package com.velnovel.fengyouhui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.api.DictApi
import com.velnovel.fengyouhui.bean.personal.FeedbackResultBean
import com.velnovel.fengyouhui.utils.json.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 用户反馈 Repository
 */
class FeedbackRepository : BaseViewModel() {

    /**
     * 获取反馈结果字典
     */
    fun getFeedbackResults(): LiveData<List<FeedbackResultBean>> {
        val liveData = MutableLiveData<List<FeedbackResultBean>>()
        val paramMap = HashMap<String, String>()
        // Only this one filter key is sent, serialized to JSON as the request body.
        paramMap["patentCode"] = "AppFeedbackSuccess"
        val requestBody = RequestBody.create(getJsonContentType().toMediaTypeOrNull(), JsonUtils.createGsonString(paramMap))
        val engine = HttpEngine.getInstance()
        val disposable = engine.subscribe(
            engine.createService(DictApi::class.java)?.queryDictInfo(requestBody),
            FeedbackResultCallback(liveData)
        )
        disposable?.let { addDisposable(it) }
        // Returned right away, before the request completes; observers receive the list
        // asynchronously.
        return liveData
    }
}
