/*
 * Bridges an HTTP call into LiveData: the response bean is posted as it is, even when null, and
 * any failure posts null, so observers must treat null as failure.
 */
package com.velnovel.fengyouhui.search

import androidx.lifecycle.MutableLiveData
import com.dratezo.model_network.HttpCallback
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homebean.AppCodeUrlBean

class AppCodeUrlCallback(
    private val liveData: MutableLiveData<BaseDataResponseBean<AppCodeUrlBean>>
) : HttpCallback<BaseDataResponseBean<AppCodeUrlBean>>() {

    override fun onResponse(bean: BaseDataResponseBean<AppCodeUrlBean>?) {
        liveData.postValue(bean)
    }

    override fun onFailed(throwable: Throwable?) {
        liveData.postValue(null)
    }
}
