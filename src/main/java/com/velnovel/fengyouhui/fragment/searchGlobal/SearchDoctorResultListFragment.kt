/*
 * Shows doctor search results for a keyword passed in the fragment arguments, fetching pages with
 * a POST request and appending them to one list. handleArguments stores the keyword before the
 * view exists, and onViewCreated sets up the list and starts the first load if the page is already
 * visible. Both dispatchLazyLoad and the adapter's loadMore callback go through loadDoctors, where
 * the loading flag keeps one request in flight until onAfter clears it. The adapter is created on
 * the first non-empty response, and later responses only update its load-more status and refresh
 * it.
 */
package com.velnovel.fengyouhui.fragment.searchGlobal

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velnovel.autoloadmoreadapter.LoadMoreAdapter
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.search.DoctorAdapter
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.homeSearch.Doctor
import com.velnovel.fengyouhui.bean.homeSearch.SearchDoctorRootBean
import com.velnovel.fengyouhui.utils.ResultCallback
import com.zhy.http.okhttp.OkHttpUtils

import kotlinx.android.synthetic.main.fragment_search_whole_list.*

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

class SearchDoctorResultListFragment : BaseLazyPagerFragment(), LoadMoreAdapter.OnLoadMoreListener {
    private var searchKeyword: String? = null

    private var arguments: Bundle? = null

    var adapter: DoctorAdapter? = null
    /**
     * Set at the start of loadDoctors and cleared only in onAfter, so repeated visibility or
     * scroll triggers during a request are dropped.
     */
    private var loading = false
    /**
     * Shared with the adapter, which displays this same list, and its size doubles as the
     * page_index sent with each request.
     */
    val doctors: MutableList<Doctor> = ArrayList()
    private var firstLoad = true

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        this.arguments = arguments
        if (arguments != null) {
            searchKeyword = arguments.getString("searchKey")
        }
    }

    override fun createContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_search_whole_list, container, false)
    }

    override fun dispatchLazyLoad() {
        super.dispatchLazyLoad()
        if (loading) {
            return
        }
        // Requires handleArguments to have stored a keyword; if the "searchKey" argument was
        // missing, the !! throws here.
        loadDoctors(searchKeyword!!)
    }

    override fun lazyLoad() {

    }

    override fun onPageScrolled(position: Int, positionOffsetPixels: Int) {

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        immersionBar?.run {
            statusBarDarkFont(true, 0.2f).keyboardMode(3).init()
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llEmptyListTips?.visibility = View.GONE

        tvEmptyTips.setText("暂无相关医生")

        rvInfoFlowList.setEmptyView(empty_layout)

        rvInfoFlowList.layoutManager = LinearLayoutManager(context)

        // Covers a page that is already visible when its view is created, so the first load does
        // not have to wait for a later visibility change.
        if (userVisibleHint) {
            dispatchLazyLoad();
        }
    }


    private fun loadDoctors(searchKeyword: String) {

        if (loading) {
            return
        }
        loading = true
        // Sends the number of doctors loaded so far, not a page counter: after two full responses
        // of 20 items, the next request sends 40.
        val mPageIndex = doctors.size

        OkHttpUtils.post()
            .url(ApiUrls.SEARCH_DOCTOR)
            .addParams("keyword", searchKeyword)
            .addParams("page_index", "$mPageIndex")
            .addParams("page_count", "20")
            .tag(context)
            .build()
            .execute(object : ResultCallback<SearchDoctorRootBean>() {
                override fun onResponse(
                    isSuccess: Boolean,
                    result: SearchDoctorRootBean?,
                    request: Request?,
                    response: Response?
                ) {
                    if (result != null && result.result_status == "SUCCESS") {
                        // An empty or missing page adds nothing and sets status 1; before the
                        // adapter exists, these safe calls do nothing.
                        if (result.result_info == null || result.result_info!!.isEmpty()) {
                            adapter?.setLoadMoreStatus(1)
                            adapter?.notifyDataSetChanged()

                        } else {

                            doctors.addAll(result.result_info!!)

                            // The adapter is built only once, from the first non-empty page, and
                            // receives this fragment as its load-more listener.
                            if (adapter == null) {

                                adapter = DoctorAdapter(
                                    context!!,
                                    searchKeyword,
                                    doctors,
                                    itemClickListener,
                                    rvInfoFlowList,
                                    this@SearchDoctorResultListFragment
                                )
                                rvInfoFlowList.adapter = adapter
                            } else {

                                adapter?.setLoadMoreStatus(0)
                                adapter?.notifyDataSetChanged()

                            }
                        }
                    } else {

                        // A non-success status or null body is handled like a network error, with
                        // status 2.
                        adapter?.setLoadMoreStatus(2)
                        adapter?.notifyDataSetChanged()
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)

                    adapter?.setLoadMoreStatus(2)
                    adapter?.notifyDataSetChanged()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    // Runs after both success and error paths, so the next loadDoctors call is
                    // allowed again and the empty-list tips match whatever is now in doctors.
                    loading = false

                    if (doctors.isNotEmpty()) {
                        llEmptyListTips?.visibility = View.GONE
                    } else {
                        llEmptyListTips?.visibility = View.VISIBLE
                    }
                }
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Only logs a search-result click event carrying the doctor's name; it does not open anything
     * itself.
     */
    val itemClickListener: DoctorAdapter.OnDoctorClickListener =
        object : DoctorAdapter.OnDoctorClickListener {
            override fun onDoctorClick(itemBean: Doctor) {
                logEvent(
                    "searchResultClick",
                    "typeName",
                    "搜医生",
                    "tabName",
                    "医生",
                    "contentName",
                    itemBean.doctorName,
                    "pageName",
                    "搜索结果"
                )
            }
        }

    /**
     * Called by the adapter when the list nears its end; it uses the same loadDoctors guard and
     * offset as the first load.
     */
    override fun loadMore() {
        loadDoctors(searchKeyword!!)
    }
}
