/*
 * Declares the Retrofit endpoints behind home-page search: two GETs for prefix suggestions and
 * special words, and four POSTs for goods, doctor, overall and article lists. Each method returns
 * an RxJava Observable. The POST methods take a ready-made RequestBody, so the caller decides the
 * body's fields and content type.
 */
package com.velnovel.fengyouhui.api

import com.dratezo.model_network.BaseDto
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homeSearch.HomeSearchDoctorData
import com.velnovel.fengyouhui.bean.homeSearch.HomeSearchGoodsResultBean
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean
import com.velnovel.fengyouhui.bean.search.SearchArticleBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 首页的搜索
 */
interface SearchService {

    /**
     * The typed prefix is sent as a query parameter, and the suggestions come back as plain
     * strings inside BaseDataResponseBean.
     */
    @GET("be/api/search-client-c/api/public/es/completion/getSuggestions")
    fun suggest(@Query("prefix") prefix: String): Observable<BaseDataResponseBean<List<String>>>

    /**
     * Unlike the other endpoints, this one wraps its result in BaseDto rather than
     * BaseDataResponseBean, so callers read it through a different envelope.
     */
    @GET("be/api/search-engine/word/special")
    fun searchSpecialWord(
        @Query("entranceId") entranceId: String,
        @Query("word") word: String,
    ): Observable<BaseDto<List<String>>>

    /**
     *  搜索商品列表
     */
    @POST("be/api/search-platform/api/public/goods/search/list")
    fun searchGoods(@Body requestBody: RequestBody): Observable<BaseDataResponseBean<HomeSearchGoodsResultBean>>


    /**
     *  搜索医生列表
     */
    @POST("be/api/search-client-c/api/public/patient/es/list/doctors")
    fun searchDoctors(@Body requestBody: RequestBody): Observable<BaseDataResponseBean<HomeSearchDoctorData>>

    /**
     *  搜索总代码
     */
    @POST("be/api/search-platform/api/public/overall/search/list")
    fun searchOverall(@Body requestBody: RequestBody): Observable<BaseDataResponseBean<HomeSerchWholeResultListBean>>


    /**
     * This endpoint sits under a different service path from the other searches but keeps the same
     * RequestBody-in, bean-out pattern.
     */
    @POST("be/api/dratezo-doctor/open/search/searchIndexContent")
    fun searchArticles(@Body requestBody: RequestBody): Observable<BaseDataResponseBean<SearchArticleBean>>
}
