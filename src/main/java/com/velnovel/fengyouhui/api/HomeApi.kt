/*
 * Collects the home-screen Retrofit calls; each method only describes an HTTP request, and the
 * returned Observable performs it when subscribed. Replies come in three shapes:
 * BaseDataResponseBean, BaseDto, or a raw ResponseBody for getArea and syncAccess, which callers
 * must read and parse themselves. queryBooth and queryHealthHelper post to the same booth/query
 * path and differ only in the type the JSON is parsed into, so the caller picks the model by
 * picking the method. searchStandardDepartments is a POST with no body, so type travels only as a
 * URL query parameter.
 */
package com.velnovel.fengyouhui.api

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homebean.AppCodeUrlBean
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HealthHelperData
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsDataBean
import com.velnovel.fengyouhui.bean.message.MessageCenterData
import com.velnovel.fengyouhui.home.bean.AppConfigSwitchBean
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean
import com.velnovel.fengyouhui.home.bean.HomeDepartmentInfoBean
import com.velnovel.fengyouhui.home.bean.HomeFamilyServicePackBean
import com.velnovel.fengyouhui.home.bean.HomeVideoLiveBean
import com.velnovel.fengyouhui.home.model.RXConfigInfo

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it. The be/api and api prefixes therefore both resolve against the base URL of
 * whichever Retrofit instance creates this interface.
 */
interface HomeApi {
    //家庭医生服务包列表
    @GET("be/api/dratezo-patient/familydoctor/familypacklist")
    fun getFamilyPackList(): Observable<BaseDataResponseBean<HomeFamilyServicePackBean>>

    /**
     * Every map entry is sent as a query parameter, for example a map holding k to v adds ?k=v.
     * Retrofit rejects a null key or value.
     */
    @GET("be/api/octopus-service/platform/appcodeurl")
    fun getAppCodeUrl(@QueryMap params: HashMap<String, String>): Observable<BaseDataResponseBean<AppCodeUrlBean>>

    //获取未读消息和重要通知消息
    @GET("be/api/seahorse-service/api/msg/queryUnreadCount")
    fun getUnreadCount(): Observable<BaseDto<MessageCenterData>>

    //查询booth
    @POST("be/api/dynamicbooth-service/api/booth/query")
    fun queryBooth(@Body  params: RequestBody): Observable<BaseDataResponseBean<Booth>>

    //问诊房大图下方的红色区域结构直播间数据
    @GET("be/api/emkt-content/content/list/homepage")
    fun getHomepageVideoLive(@Query("source") source: Int): Observable<BaseDataResponseBean<HomeVideoLiveBean>>

    //跟换城市，获取城市列表
    @POST("be/api/dratezo-doctor/open/search/getArea")
    fun getArea(): Observable<ResponseBody>

    @GET("be/api/mall-shop-c/api/public/compliance/globalConfigInfo")
    fun getGlobalConfig(): Observable<BaseDto<RXConfigInfo>>

    //搜索科室列表
    @POST("be/api/dratezo-doctor/open/search/searchAllStandardDepartment")
    fun searchStandardDepartments(@Query("type") type:Int):Observable<BaseDataResponseBean<List<HomeDepartmentInfoBean>>>

    //获取app应用开关配置
    @GET("be/api/octopus-service/api/static/queryConfigAndSwitch")
    fun getConfigAndSwitch(@QueryMap params: HashMap<String, String>): Observable<BaseDto<AppConfigSwitchBean>>


    //专家
    @GET("be/api/dratezo-doctor/famous/getFamousList")
    fun getFamousList(@Query("departmentId") departmentId: String,
                      @Query("pageSize") pageSize: Int): Observable<BaseDataResponseBean<ExpertDoctorBean>>


    //普通问诊
    @POST("be/api/dynamicbooth-service/api/landingPage/queryEX")
    fun queryHomeBooths(@Body params: RequestBody): Observable<BaseDataResponseBean<HomeBoothsDataBean>>
    //健康助手
    @POST("be/api/dynamicbooth-service/api/booth/query")
    fun queryHealthHelper(@Body params: RequestBody): Observable<BaseDataResponseBean<HealthHelperData>>


    //获取APP版本升级信息
    @POST("be/api/octopus-service/api/homepage/queryAppVersionInfo")
    fun getAppVersionInfo(): Observable<BaseDataResponseBean<AppVersionUpdateBean>>

    //App用户信息同步到ESB
    @POST("be/api/octopus-service/api/homepage/syncAccess")
    fun syncAccess(): Observable<ResponseBody>

    @GET
    fun fetchConfigByUrl(@Url url:String,@QueryMap params: HashMap<String, String>):Observable<BaseDto<AppConfigSwitchBean>>
}
