/*
 * Wraps the search HTTP endpoints as methods that each return LiveData. Every method creates a new
 * MutableLiveData, builds a call through HttpEngine and subscribes a callback that sets either the
 * response data or a fallback (empty list, empty bean or null). The LiveData is returned at once
 * and gets its value only when the callback runs. The keyword searches skip the request for a null
 * or empty keyword. fetchRollingSharding also caches its successful result as JSON in MMKV.
 */
package com.velnovel.fengyouhui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.velnovel.fengyouhui.api.SearchService
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homeSearch.HomeSearchDoctorData
import com.velnovel.fengyouhui.bean.homeSearch.HomeSearchGoodsResultBean
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean
import com.velnovel.fengyouhui.bean.homeSearch.SearchRollingShardingBean
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendReturnBean
import com.velnovel.fengyouhui.bean.search.SearchArticleBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SearchRepository : BaseViewModel() {

    /**
     * MMKV key under which fetchRollingSharding stores the hot-search JSON; changing it leaves
     * values stored by earlier runs unreadable under the new key.
     */
    val rollingShardingKey = "KSearchRollingShardingKey"

    /**
     * Returns related words for the keyword; null data and a failed request both become an empty
     * list, so an observer cannot tell a failure from no matches.
     */
    fun fetchSuggestions(keyword: String): LiveData<List<String>> {
        val result = MutableLiveData<List<String>>()
        // createService returns a nullable service, so call is null whenever the service is; it is
        // passed to subscribe unchanged.
        val api = HttpEngine.instance.createService(SearchApi::class.java)
        val call = api?.getRelevantWords(keyword)
        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<List<String>>>() {
            override fun onResponse(response: BaseDataResponseBean<List<String>>) {
                if (response.data == null) {
                    result.value = arrayListOf()
                } else {
                    result.value = response.data
                }
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = arrayListOf()
            }
        })

        // Only a non-null disposable is handed to BaseViewModel's addDisposable; every method
        // below repeats this step.
        if (disposable != null) {
            addDisposable(disposable)
        }

        return result
    }

    /**
     * Same flow as fetchSuggestions but for spelling corrections; here the callback takes a
     * nullable bean, so a null bean, null data or a failure all give emptyList().
     */
    fun fetchHints(keyword: String): LiveData<List<String>> {
        val result = MutableLiveData<List<String>>()
        val api = HttpEngine.instance.createService(SearchApi::class.java)
        val call = api?.getSpellingCorrection(keyword)
        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<List<String>>>() {
            override fun onResponse(bean: BaseDataResponseBean<List<String>>?) {
                result.value = bean?.data ?: emptyList()
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = emptyList()
            }
        })

        if (disposable != null) {
            addDisposable(disposable)
        }
        return result
    }

    /**
     * Fetches the hot-search words with a fixed body: entranceId 1, the first page and 6 items,
     * all sent as strings.
     */
    fun fetchRollingSharding(): LiveData<SearchRollingShardingBean> {
        val result = MutableLiveData<SearchRollingShardingBean>()
        val body = HashMap<String, String>()
        body["entranceId"] = "1"
        body["pageIndex"] = "1"
        body["pageSize"] = "6"
        val api = HttpEngine.instance.createService(SearchApi::class.java)
        val call = api?.getRollingShardingHotSearch(body)
        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<SearchRollingShardingBean>>() {
            override fun onResponse(bean: BaseDataResponseBean<SearchRollingShardingBean>?) {
                // On null data or failure an empty SearchRollingShardingBean is posted and nothing
                // is written, so the last cached value in MMKV stays as it was.
                if (bean?.data == null) {
                    result.value = SearchRollingShardingBean()
                } else {
                    result.value = bean.data
                    // Kept for the home page, which shows the cached words before the next fetch.
                    MMKV.defaultMMKV().encode(rollingShardingKey, GsonUtils.toJson(bean.data))
                }
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = SearchRollingShardingBean()
            }
        })

        if (disposable != null) {
            addDisposable(disposable)
        }
        return result
    }

    /**
     * Posts the whole response envelope, not just its data, so observers read status and data
     * themselves.
     */
    fun fetchRecommend(pageIndex: Int): LiveData<BaseDataResponseBean<RecommendReturnBean>> {
        val result = MutableLiveData<BaseDataResponseBean<RecommendReturnBean>>()
        val api = HttpEngine.instance.createService(SearchApi::class.java)
        val call = api?.getMaterialRecommend(pageIndex)
        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<RecommendReturnBean>>() {
            override fun onResponse(response: BaseDataResponseBean<RecommendReturnBean>) {
                result.value = response
            }

            override fun onFailed(throwable: Throwable?) {
                // On failure a default-constructed BaseDataResponseBean stands in for the
                // response, so observers still receive a non-null object.
                result.value = BaseDataResponseBean()
            }
        })

        if (disposable != null) {
            addDisposable(disposable)
        }

        return result
    }

    /**
     * Searches articles for the keyword; a null response, null data or a failure all post null.
     */
    fun searchArticles(keyword: String?, pageIndex: Int, pageSize: Int): LiveData<SearchArticleBean?> {
        val result = MutableLiveData<SearchArticleBean?>()

        // An empty or null keyword sets null synchronously and sends no request, so an observer
        // sees null as soon as it attaches; for example, searchArticles("", 1, 20) posts null
        // without a network call.
        if (keyword.isNullOrEmpty()) {
            result.value = null
            return result
        }

        val body = HashMap<String, Any?>()
        body["keyWord"] = keyword
        body["pageIndex"] = pageIndex
        body["pageCount"] = 20
        body["type"] = pageSize
        // The map is turned into JSON with Gson and sent as the request body; toMediaTypeOrNull
        // yields null if jsonContentType cannot be parsed as a media type.
        val jsonStr = GsonUtils.toJson(body)
        val requestBody = jsonStr.toRequestBody(jsonContentType.toMediaTypeOrNull())
        val api = HttpEngine.instance.createService(SearchService::class.java)
        val call = api?.searchArticles(requestBody)

        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<SearchArticleBean>>() {
            override fun onResponse(bean: BaseDataResponseBean<SearchArticleBean>?) {
                result.value = bean?.data
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = null
            }
        })

        if (disposable != null) {
            addDisposable(disposable)
        }

        return result
    }

    /**
     * Searches doctors with keyWords, pageNum and a fixed page size of 20; an empty keyword, a
     * failure and missing data all post null and look the same to observers.
     */
    fun searchDoctors(keyword: String?, pageIndex: Int): LiveData<HomeSearchDoctorData?> {
        val result = MutableLiveData<HomeSearchDoctorData?>()

        if (keyword.isNullOrEmpty()) {
            result.value = null
            return result
        }

        val body = HashMap<String, Any?>()
        body["keyWords"] = keyword
        body["pageNum"] = pageIndex
        body["pageSize"] = 20
        val jsonStr = GsonUtils.toJson(body)
        val requestBody = jsonStr.toRequestBody(jsonContentType.toMediaTypeOrNull())
        val api = HttpEngine.instance.createService(SearchService::class.java)
        val call = api?.searchDoctors(requestBody)

        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<HomeSearchDoctorData>>() {
            override fun onResponse(bean: BaseDataResponseBean<HomeSearchDoctorData>?) {
                result.value = bean?.data
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = null
            }
        })

        if (disposable != null) {
            addDisposable(disposable)
        }

        return result
    }

    /**
     * Like searchDoctors but for goods; sortRule is passed through unchanged as the "sort" field.
     */
    fun searchGoods(keyword: String?, pageIndex: Int, sortRule: String): LiveData<HomeSearchGoodsResultBean?> {
        val result = MutableLiveData<HomeSearchGoodsResultBean?>()

        if (keyword.isNullOrEmpty()) {
            result.value = null
            return result
        }

        val body = HashMap<String, Any?>()
        body["keyWords"] = keyword
        body["sort"] = sortRule
        body["pageNum"] = pageIndex
        body["pageSize"] = 20
        val jsonStr = GsonUtils.toJson(body)
        val requestBody = jsonStr.toRequestBody(jsonContentType.toMediaTypeOrNull())
        val api = HttpEngine.instance.createService(SearchService::class.java)
        val call = api?.searchGoods(requestBody)

        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<HomeSearchGoodsResultBean>>() {
            override fun onResponse(bean: BaseDataResponseBean<HomeSearchGoodsResultBean>?) {
                result.value = bean?.data
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = null
            }
        })

        if (disposable != null) {
            addDisposable(disposable)
        }

        return result
    }

    /**
     * Overall search that sends only the keyword and no paging fields; it shares the null rules of
     * the other searches.
     */
    fun searchAll(keyword: String?): LiveData<HomeSerchWholeResultListBean?> {
        val result = MutableLiveData<HomeSerchWholeResultListBean?>()

        if (keyword.isNullOrEmpty()) {
            result.value = null
            return result
        }

        val body = HashMap<String, Any?>()
        body["keyWords"] = keyword
        val jsonStr = GsonUtils.toJson(body)
        val requestBody = jsonStr.toRequestBody(jsonContentType.toMediaTypeOrNull())
        val api = HttpEngine.instance.createService(SearchService::class.java)
        val call = api?.searchOverall(requestBody)

        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDataResponseBean<HomeSerchWholeResultListBean>>() {
            override fun onResponse(bean: BaseDataResponseBean<HomeSerchWholeResultListBean>?) {
                result.value = bean?.data
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = null
            }
        })

        if (disposable != null) {
            addDisposable(disposable)
        }

        return result
    }

    /**
     * Asks searchSpecialWord with the fixed first argument "1" and posts only the first word
     * returned; this call uses the BaseDto envelope rather than BaseDataResponseBean.
     */
    fun fetchTopKeyword(keyword: String): LiveData<String?> {
        val result = MutableLiveData<String?>()
        val api = HttpEngine.instance.createService(SearchService::class.java)
        val call = api?.searchSpecialWord("1", keyword)
        val disposable = HttpEngine.instance.subscribe(call, object : HttpCallback<BaseDto<List<String>>>() {
            override fun onResponse(response: BaseDto<List<String>>) {
                // getOrNull(0) gives null for an empty list instead of throwing; for example, data
                // ["a", "b"] posts "a", while [] or null data posts null.
                val word = response.data?.getOrNull(0)
                if (word != null) {
                    result.value = word
                } else {
                    result.value = null
                }
            }

            override fun onFailed(throwable: Throwable?) {
                result.value = null
            }
        })
        if (disposable != null) {
            addDisposable(disposable)
        }
        return result
    }
}
