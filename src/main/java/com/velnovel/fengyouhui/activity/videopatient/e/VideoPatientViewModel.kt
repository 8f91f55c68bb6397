/*
 * Submits a form map through ApiRequester.submitFormBoth and reports the outcome as a Boolean in
 * LiveData. SubmitCallback posts true only for a non-null response whose isSuccess holds. Any
 * other response, and any error, posts false.
 */
package com.velnovel.fengyouhui.activity.videopatient.e

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.utils.ResultCallback
import okhttp3.Call

class VideoPatientViewModel : ViewModel() {

    /**
     * Each call returns its own LiveData, which stays empty until the callback runs.
     */
    fun submit(params: Map<String, Any>): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        ApiRequester.getInstance().submitFormBoth(params, SubmitCallback(liveData))
        return liveData
    }


    class SubmitCallback(private val liveData: MutableLiveData<Boolean>) : ResultCallback<BaseDto<Any>>() {
        override fun onResponse(response: BaseDto<Any>?, id: Int) {
            if (response != null && response.isSuccess) {
                liveData.value = true
            } else {
                liveData.value = false
            }
        }

        override fun onError(call: Call?, e: Exception?, id: Int) {
            liveData.value = false
        }
    }
}
