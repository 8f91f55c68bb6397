/*
 * Declares two Retrofit POST calls for message lists, each sending a caller-built RequestBody and
 * returning an Observable of BaseDto. queryCatalogInfo parses into the nested
 * MessageBean.MessagesBean type, not MessageBean itself.
 */
package com.velnovel.fengyouhui.api

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.homebean.MessageNewResultBean
import com.velnovel.fengyouhui.bean.message.MessageBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface MessageApi {
    //消息列表查询接口
    @POST("be/api/dratezo-patient/apphome/queryCatalogInfo")
    fun queryCatalogInfo(@Body params: RequestBody): Observable<BaseDto<MessageBean.MessagesBean>>


    //复诊消息查询接口
    @POST("api/consult-product/common-consult/imJump/queryDoctorPatientRecords")
    fun queryDoctorPatientRecords(@Body params: RequestBody): Observable<BaseDto<MessageNewResultBean>>


}
