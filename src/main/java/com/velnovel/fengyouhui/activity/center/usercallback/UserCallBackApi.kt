/*
 * Declares the Retrofit endpoints that FeedbackRepository calls, each a POST returning an RxJava
 * Observable of a BaseDataResponseBean. The two dictionary queries share one path and differ only
 * in the JSON body the caller sends. Submission takes a raw JSON body, while the image upload
 * takes a complete MultipartBody built by the caller.
 */
package com.velnovel.fengyouhui.activity.center.usercallback

import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.usercallback.FeedbackUploadPic
import com.velnovel.fengyouhui.bean.usercallback.UserCallBackType

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface UserCallBackApi {


    /**
     * 从网络查反馈文字的类型
     */
    @POST("/be/api/resourcecenter-service/pub/dict/queryDictInfo")
    fun queryFeedbackTextTypes(
        @Body body: RequestBody
    ): Observable<BaseDataResponseBean<List<UserCallBackType>>>


    /**
     * 从资源中心查询咨询类型
     */
    @POST("/be/api/resourcecenter-service/pub/dict/queryDictInfo")
    fun queryAdviceTypes(
        @Body body: RequestBody
    ): Observable<BaseDataResponseBean<List<UserCallBackType>>>


    /**
     * 提交反馈
     */
    @POST("/be/api/octopus-service/api/userFeedback/submit")
    fun submitFeedback(
        @Body body: RequestBody
    ): Observable<BaseDataResponseBean<Boolean>>


    /**
     * 上传图片
     */
    @POST("/be/api/camel-service/api/oss/uploadFile")
    fun uploadPic(
        @Body body: MultipartBody
    ): Observable<BaseDataResponseBean<FeedbackUploadPic>>
}
