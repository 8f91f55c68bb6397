/*
 * Fetches the personalization switch settings from the server and exposes the result as LiveData.
 * Each fetchAppSetting call creates a service through HttpEngine and subscribes to its observable
 * with an AppSettingCallback. The resulting disposable is handed to addDisposable, and the
 * callback is the only code that writes to the returned LiveData.
 */
package com.velnovel.fengyouhui.activity.center

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.bean.BaseDataResponseBean

import io.reactivex.Observable

class AppSettingRepository : BaseViewModel(){

    // 请求 personalization 开关配置，失败时回传空的响应
    fun fetchAppSetting(): LiveData<BaseDataResponseBean<AppSettingBean>> {
        // Each call gets its own LiveData, so a caller observes only the result of its own
        // request.
        val liveData= MutableLiveData<BaseDataResponseBean<AppSettingBean>>()
        val api = HttpEngine.getInstance().createService(SwitchFlagApi::class.java)
        val observable: Observable<BaseDataResponseBean<AppSettingBean>>? =
            api?.getSwitchFlagByType("personalization", "3")

        val disposable = HttpEngine.getInstance()
            .subscribe(observable, AppSettingCallback(liveData))

        // subscribe may return null, and in that case nothing is registered.
        disposable?.let { addDisposable(disposable) }

        return liveData
    }



    class AppSettingCallback(private val liveData: MutableLiveData<BaseDataResponseBean<AppSettingBean>>): HttpCallback<BaseDataResponseBean<AppSettingBean>>(){

        override fun onResponse(response: BaseDataResponseBean<AppSettingBean>) {
            liveData.postValue(response)
        }

        override fun onFailed(throwable: Throwable?) {
            // A failure posts a default-built bean rather than nothing, so observers still get a
            // value and must inspect it to tell a failure from a real response.
            val responseBean =BaseDataResponseBean<AppSettingBean>()
            liveData.postValue(responseBean)
        }
    }
}
