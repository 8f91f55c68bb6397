/*
 * Declares one Retrofit POST that sends a caller-built RequestBody and returns an Observable of a
 * mutable FeedbackResultBean list wrapped in BaseDto.
 */
package com.velnovel.fengyouhui.api

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.personal.FeedbackResultBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface DictApi {
    //查询反馈列表
    @POST("be/api/resourcecenter-service/pub/dict/queryDictInfo")
    fun queryDictInfo(@Body  params: RequestBody): Observable<BaseDto<MutableList<FeedbackResultBean>>>
}
