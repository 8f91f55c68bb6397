/*
 * Groups Retrofit calls for ad resources, share pages, the personal centre, profile edits and file
 * upload. Each returns an Observable of BaseDto that sends its request when subscribed.
 */
package com.velnovel.fengyouhui.api

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.login.FileUploadDto
import com.velnovel.fengyouhui.bean.userInfo.CenterInfoDto
import com.velnovel.fengyouhui.bean.userInfo.SharePageBean
import com.velnovel.fengyouhui.home.bean.DalbevioAdListBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getPersonalCenterInfo posts without any body parameter. uploadStream takes a MultipartBody, so
 * the caller builds the parts and boundary, and Retrofit sends it with that body's multipart
 * content type.
 */
interface UserInfoApi {
    //调用resourcecenter的查询资源位接口实现多广告功能
    @POST("be/api/resourcecenter-service/pub/resource/batchQueryResource")
    fun batchQueryResource(@Body params: RequestBody): Observable<BaseDto<DalbevioAdListBean>>

    //分享功能网站接口
    @POST("be/api/octopus-service/api/template/querySharePage")
    fun querySharePage(@Body params: RequestBody): Observable<BaseDto<SharePageBean>>

//----------------------------------------user----------------------------------------------------//
    //我的列表数据
    @POST("be/api/octopus-service/api/mypage/queryPersonalCenterInfo")
    fun getPersonalCenterInfo(): Observable<BaseDto<CenterInfoDto>>

    //修改用户信息
    @POST("api/cif-core/api/modify/userInfo")
    fun modifyUserInfo(@Body params: RequestBody): Observable<BaseDto<Boolean>>

    //文件上传
    @POST("api/common-file/file/uploadStream")
    fun uploadStream(@Body body: MultipartBody): Observable<BaseDto<FileUploadDto>>
}
