/*
 * Declares Retrofit POST endpoints, each taking a caller-built RequestBody and emitting an RxJava
 * Observable of a BaseDto envelope whose payload type differs per call. Paths without a leading
 * slash resolve relative to the Retrofit base URL.
 */
package com.dratezo.call.net

import com.dratezo.call.model.VideoDiagnoseModel
import com.dratezo.call.model.VideoInitParams
import com.dratezo.call.model.VideoUserInfoModel

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 接口api
 */
interface CallApiService {


    /**
     * 获取视频信息
     */
    @POST("be/api/video-consult-product/video/queryByDiagnoseId")
    fun queryByDiagnoseId(@Body body: RequestBody): Observable<BaseDto<VideoDiagnoseModel>>

    /**
     * 查询用户信息
     */
    @POST("api/consult-product/common-consult/user/queryOrderDetailByDiagnoseId")
    fun queryOrderDetailByDiagnoseId(@Body body: RequestBody): Observable<BaseDto<VideoUserInfoModel>>

    /**
     * 获取视频初始化参数
     */
    @POST("be/api/video-consult-product/im/getUserSig")
    fun getIntInfo(@Body body: RequestBody): Observable<BaseDto<VideoInitParams>>

    /**
     * 获取视频列表
     */
    @POST("be/api/video-consult-product/video/queryCallingList")
    fun queryCallingList(@Body body: RequestBody): Observable<BaseDto<List<VideoDiagnoseModel>>>

    /**
     * SyncCall状态
     */
    @POST("be/api/video-consult-product/video/syncCallStatus")
    fun syncCallStatus(@Body body: RequestBody): Observable<BaseDto<Any>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, unlike the relative endpoints above.
     */
    @POST("/api/consult-product/video/user/getUserSign")
    fun getUserSign(@Body body: RequestBody): Observable<BaseDto<CallParamBean>>

}
