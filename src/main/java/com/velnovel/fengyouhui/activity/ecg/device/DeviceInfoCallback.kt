/*
 * Bridges a network ResultCallback to a LiveData: each response that arrives, including a null
 * one, is written to the given MutableLiveData, so its observers receive it as it is.
 */
package com.velnovel.fengyouhui.activity.ecg.device

import androidx.lifecycle.MutableLiveData
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.ecg.DeviceInfoBean
import com.velnovel.fengyouhui.utils.ResultCallback

class DeviceInfoCallback(private val liveData: MutableLiveData<BaseDataResponseBean<DeviceInfoBean>>) :
    ResultCallback<BaseDataResponseBean<DeviceInfoBean>>() {
    override fun onResponse(bean: BaseDataResponseBean<DeviceInfoBean>?, i: Int) {
        liveData.value = bean
    }

}
