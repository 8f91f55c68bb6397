/*
 * Handles the reply to each progress post from EcgDataUpLoad.uploadProgress by logging it; neither
 * success nor error retries or touches the transfer state.
 */
package com.velnovel.fengyouhui.activity.ecg

import android.util.Log
import com.google.gson.Gson
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.utils.ResultCallback
import okhttp3.Call

/**
 * 进度上传接口的回调
 */
class ProgressUploadCallback : ResultCallback<BaseDataResponseBean<Any>>() {
    override fun onResponse(response: BaseDataResponseBean<Any>, id: Int) {
        Log.e(EcgDataUpLoad.logTag, "进度上传结果:${Gson().toJson(response)}")
    }

    override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
        Log.d(EcgDataUpLoad.logTag, "进度上传异常了")
    }
}
