/*
 * Fetches device information by device sequence number. fetchDeviceInfo sends a GET request with a
 * deviceSeq query parameter and returns a new LiveData. A DeviceInfoCallback fills that LiveData
 * when the response arrives. Each call makes its own request and its own LiveData, so an observer
 * sees only that call's result.
 */
package com.velnovel.fengyouhui.activity.ecg.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.ecg.DeviceInfoBean
import com.velnovel.fengyouhui.netcall.HttpHelper
import java.util.HashMap

class DeviceInfoViewModel : ViewModel() {

    fun fetchDeviceInfo(deviceSeq: String): LiveData<BaseDataResponseBean<DeviceInfoBean>> {

        val liveData = MutableLiveData<BaseDataResponseBean<DeviceInfoBean>>()

        HttpHelper.get(ApiUrls.GET_DEVICE_INFO,
            HashMap<String, String>().apply {
                put("deviceSeq", deviceSeq)
            },
            DeviceInfoCallback(liveData))

        // Returned before the request completes; it holds no value until the callback sets one.
        return liveData
    }
}
