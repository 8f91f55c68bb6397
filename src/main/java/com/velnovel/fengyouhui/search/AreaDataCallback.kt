/*
 * Reads the raw response body on the callback's thread, then hands the text to a new thread to be
 * written; failures are ignored.
 */
package com.velnovel.fengyouhui.search

import com.dratezo.model_network.HttpCallback
import okhttp3.ResponseBody

/**
 * 省市区数据加载回调
 *
 * 省市区四级联动数据更新
 */
class AreaDataCallback : HttpCallback<ResponseBody>() {

    override fun onResponse(body: ResponseBody?) {
        val json = body?.string()

        Thread(AreaDataWriter(json)).start()
    }

    override fun onFailed(throwable: Throwable?) {
        // do nothing
    }
}
