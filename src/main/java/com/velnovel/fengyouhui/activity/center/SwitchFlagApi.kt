/*
 * A Retrofit GET endpoint that sends the requested switch types as the switchTypeList query and an
 * app-type header. It emits the wrapped AppSettingBean response.
 */
package com.velnovel.fengyouhui.activity.center

import com.velnovel.fengyouhui.bean.BaseDataResponseBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SwitchFlagApi {
    @GET("be/api/octopus-service/api/switch/getSwitchFlagByType")
    fun getSwitchFlagByType(@Query("switchTypeList") switchTypeList: String, @Header("X-DALBEVIO-APP-TYPE") header: String): Observable<BaseDataResponseBean<AppSettingBean>>
}
