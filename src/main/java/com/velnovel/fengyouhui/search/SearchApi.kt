package com.velnovel.fengyouhui.search

import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homeSearch.SearchRollingShardingBean
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendReturnBean
import com.velnovel.fengyouhui.bean.search.HotSearchBean
import com.velnovel.fengyouhui.home.bean.RecommendSearchBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 搜索相关接口 API 定义
 */
interface SearchApi {

    /** 热词 */
    @GET("be/api/search-engine/hotsearch/hotword")
    fun getHotWords(@QueryMap params: HashMap<String, String>): Observable<BaseDataResponseBean<RecommendSearchBean>>

    /** 相关词 */
    @GET("be/api/search-engine/word/relevant")
    fun getRelevantWords(@Query("word") keyword: String): Observable<BaseDataResponseBean<List<String>>>

    /** 热搜 */
    @GET("be/api/search-engine/hotsearch/hotlist")
    fun getHotSearchList(@QueryMap params: HashMap<String, String>): Observable<BaseDataResponseBean<HotSearchBean>>

    /** 滚动热搜 */
    @GET("be/api/search-engine/hotsearch/rollingsharding")
    fun getRollingShardingHotSearch(@QueryMap params: HashMap<String, String>): Observable<BaseDataResponseBean<SearchRollingShardingBean>>

    /** 默认物料推荐 */
    @GET("be/api/search-engine/materialRecommend/default")
    fun getMaterialRecommend(@Query("exportId") exportId: Int): Observable<BaseDataResponseBean<RecommendReturnBean>>

    /** 纠错 */
    @GET("be/api/search-engine/correction/spellingCorrection")
    fun getSpellingCorrection(@Query("keyword") keyword: String): Observable<BaseDataResponseBean<List<String>>>
}
