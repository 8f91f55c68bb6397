/*
 * Declares Retrofit POST calls for the agreement endpoints. Each takes a caller-built RequestBody
 * and returns an RxJava Observable of a BaseDto-wrapped reply. The list from queryAgreementInfo
 * and each of its items are declared nullable, so callers must check both before use.
 */
package com.velnovel.fengyouhui.api

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.login.AgreementDataBean
import com.velnovel.fengyouhui.bean.login.AgreementInfoBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface AgreementApi {
    //检查用户签署记录并返回新协议
    @POST("api/protocol-center/api/user/sign/checkUserSignAndResNewAgreement")
    fun checkUserSignAndResNewAgreement(@Body  params: RequestBody): Observable<BaseDto<AgreementDataBean>>
    //保存一条用户签署记录
    @POST("api/protocol-center/api/user/sign/userSignAgreement")
    fun userSignAgreement(@Body  params: RequestBody): Observable<BaseDto<Boolean>>


    //查询协议详情
    @POST("api/protocol-center/api/agreement/queryAgreementInfo")
    fun queryAgreementInfo(@Body  params: RequestBody): Observable<BaseDto<List<AgreementInfoBean?>?>>
    
}
