/*
 * Posts the dictionary list from the response to LiveData, or null when data is missing or the
 * request fails, so observers cannot tell these two cases apart.
 */
package com.velnovel.fengyouhui.search

import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.personal.FeedbackResultBean

class FeedbackResultCallback(
    private val liveData: MutableLiveData<List<FeedbackResultBean>>
) : HttpCallback<BaseDto<MutableList<FeedbackResultBean>>>() {

    override fun onResponse(response: BaseDto<MutableList<FeedbackResultBean>>) {
        if (response.data == null) {
            liveData.postValue(null)
        } else {
            liveData.postValue(response.data)
        }
    }

    override fun onFailed(throwable: Throwable?) {
        liveData.postValue(null)
    }
}
