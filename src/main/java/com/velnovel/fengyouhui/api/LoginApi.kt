/*
 * Describes the login and session calls as Retrofit requests returning RxJava Observables, which
 * run the request when subscribed. Every body is a prebuilt RequestBody, so the caller chooses the
 * encoding and content type. The five login variants (SMS code, password, one-tap by phone, WeChat
 * authorised and WeChat silent) all yield the same LoginDto, so one handler can process any of
 * them. sendSms returns the raw ResponseBody, leaving the caller to read and close it.
 */
package com.velnovel.fengyouhui.api

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.login.LoginDto
import com.velnovel.fengyouhui.bean.login.OldTokenDto
import com.velnovel.fengyouhui.bean.login.TokenDto
import com.velnovel.fengyouhui.bean.login.UpdatePwdDto

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * getPatientUserId is the only GET here; its map entries become query parameters, and the id
 * arrives parsed as a Double inside BaseDto.
 */
interface LoginApi {
    //发送短信
    @POST("api/cif-login/api/loginService/sendSms")
    fun sendSms(@Body body: RequestBody): Observable<ResponseBody>

    //短信登录
    @POST("api/cif-login/api/loginService/sms/code/login")
    fun smsCodeLogin(@Body body: RequestBody): Observable<BaseDto<LoginDto>>

    //密码登录
    @POST("api/cif-login/api/loginService/userPasswordLogin")
    fun passwordLogin(@Body body: RequestBody): Observable<BaseDto<LoginDto>>


    //修改密码
    @POST("api/cif-login/api/userService/updatePassword")
    fun updatePassword(@Body body: RequestBody): Observable<BaseDto<UpdatePwdDto>>

    //刷新token信息
    @POST("api/cif-login/api/loginService/refreshToken")
    fun refreshToken(@Body body: RequestBody): Observable<BaseDto<TokenDto>>

    //旧token转换接口
    @POST("be/api/dratezo-patient/user/dratezoMidGroup/autoLoginByTel")
    fun autoLoginByTel(@Body body: RequestBody): Observable<BaseDto<OldTokenDto>>

    //获取对应旧的patientId
    @GET("be/api/dratezo-patient/patientUser/id")
    fun getPatientUserId(@QueryMap params: HashMap<String, String>):Observable<BaseDto<Double>>

    //一键登录
    @POST("api/cif-login/api/loginService/oneLoginByTel")
    fun oneLoginByTel(@Body  body: RequestBody): Observable<BaseDto<LoginDto>>

    //退出登录
    @POST("api/cif-login/api/loginService/logout")
    fun logout(@Body  body: RequestBody): Observable<BaseDto<Boolean>>

    //微信授权登录
    @POST("api/cif-login/api/loginService/wxAppAuthLogin")
    fun wxAppAuthLogin(@Body  body: RequestBody): Observable<BaseDto<LoginDto>>

    //微信静默登录/免授权登录
    @POST("api/cif-login/api/loginService/wxAppSilenceLogin")
    fun wxAppSilenceLogin(@Body  body: RequestBody): Observable<BaseDto<LoginDto>>

    //解绑设备
    @POST("be/api/seahorse-service/api/aurora/device/delete")
    fun deleteDevice(@Body  body: RequestBody): Observable<BaseDto<String>>

}
