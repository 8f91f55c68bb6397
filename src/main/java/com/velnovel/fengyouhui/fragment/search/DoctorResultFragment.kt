/*
 * Shows doctor search results for the keyword held by the host GlobalSearchActivity, with
 * pull-to-refresh, paging in steps of 20, and a recommendation list when nothing matches.
 * onResume, onRefresh, search() and the load-more listener all set pageNum and then call
 * requestDoctors. requestDoctors observes SearchRepository's LiveData and fills the shared doctors
 * list that SearchDoctorAdapter renders. When the list is empty, requestRecommend fills
 * recommendItems for RecommendAdapter and resizes the empty-state layout. The view fields stay
 * null until initViews runs, and every use goes through ?., so earlier calls do nothing.
 */
package com.velnovel.fengyouhui.fragment.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.search.Marker
import com.velnovel.fengyouhui.adapter.search.SearchDoctorAdapter
import com.velnovel.fengyouhui.recommend.RecommendAdapter
import com.velnovel.fengyouhui.activity.BaseFragment
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homeSearch.HomeSearchDoctorData
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendReturnBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout
import com.velnovel.fengyouhui.search.SearchRepository
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.views.CustomFlowLayout

/**
 * Implements OnRefreshListener itself, so pull-to-refresh lands in onRefresh; load-more uses a
 * separate anonymous listener set in initData.
 */
class DoctorResultFragment : BaseFragment(), OnRefreshListener {
    private var doctorList: RecyclerView? = null
    private var recommendList: RecyclerView? = null
    private var doctorAdapter: SearchDoctorAdapter? = null
    private var refreshLayout: DalbevioRefreshLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var flowLayout: CustomFlowLayout? = null
    private var hintLayout: LinearLayout? = null
    private var recommendTitleLayout: LinearLayout? = null
    private var noResultView: NestedScrollView? = null
    private var searchViewModel: SearchRepository? = null
    private var recommendEmptyLayout: LinearLayout? = null
    private var recommendAdapter: RecommendAdapter? = null
    private var titleText: TextView? = null
    /**
     * Set to true after each non-null result is handled in requestDoctors.
     */
    private var loaded = false
    /**
     * 1-based page sent to searchDoctors: reset to 1 for a new keyword or refresh, raised on
     * load-more, and stepped back when a later page fails.
     */
    var pageNum = 1
    /**
     * Keyword behind the current results, set from the host activity in onResume or through
     * search(); the !! uses elsewhere need it non-null by then.
     */
    var searchWord: String? = null
        private set
    /**
     * Counts every requestDoctors call over the fragment's life and is reported as
     * get_api_refresh_num with each tracked result.
     */
    private var apiRefreshCount = 0
    private val recommendItems: MutableList<RecommendForYou> = ArrayList()
    /**
     * The same list object is handed to SearchDoctorAdapter, so changes here appear after
     * notifyDataSetChanged.
     */
    val doctors: MutableList<HomeSerchWholeResultListBean.DoctorBean> = ArrayList()

    private var defaultListener: Marker = object : Marker {

    }

    override fun initData() {
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A full page means more results may follow
                if (doctors.size % 20 == 0) {
                    // Raised before the request, for example from 2 to 3 when 40 rows are loaded;
                    // requestDoctors lowers it again if that page fails.
                    pageNum++
                    requestDoctors(searchWord!!, false)
                } else {
                    // The last page was partial, so the footer is closed right away without a
                    // request.
                    this@DoctorResultFragment.refreshLayout?.finishLoadMore()
                }
            }
        })
        doctorAdapter = SearchDoctorAdapter(activity, context, R.layout.item_home_search_doctor, doctors)
        doctorList?.adapter = doctorAdapter
        setupRecommendAdapter()
    }

    override fun lazyLoad() {}

    override fun onResume() {
        super.onResume()
        val requireActivity = requireActivity()
        val activity = if (requireActivity is GlobalSearchActivity) requireActivity as GlobalSearchActivity else null
        // The first resume loads the activity's current text; later resumes reload only when that
        // text has changed, for example after returning from another tab.
        if (!this.isLoaded) {
            isLoaded = true
            searchWord = activity?.getSearchText()
            requestDoctors(searchWord!!, false)
        } else {
            val newWord = activity?.getSearchText()
            // Kotlin's equals on a nullable String compares safely even when newWord is null.
            if (!newWord.equals(searchWord)) {
                searchWord = newWord
                pageNum = 1
                // clear is false, so old rows stay on screen until the page-1 response clears them
                // in requestDoctors.
                requestDoctors(newWord!!, false)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_result_doctors_layout

    override fun initViews(rootView: View) {
        doctorList = rootView.findViewById(R.id.recycler)
        recommendList = rootView.findViewById(R.id.recommend_list)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        emptyLayout = rootView.findViewById(R.id.empty_layout)
        flowLayout = rootView.findViewById(R.id.hint_flow_layout)
        hintLayout = rootView.findViewById(R.id.hint_layout)
        recommendTitleLayout = rootView.findViewById(R.id.recommend_title_layout)
        noResultView = rootView.findViewById(R.id.search_not_suitable)
        recommendEmptyLayout = rootView.findViewById(R.id.empty_recommend_layout)
        titleText = rootView.findViewById(R.id.search_no_result_headline)
        titleText?.typeface = FontManager.getInstance().getTypeface()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchRepository::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The retry view starts hidden and is shown only when a request fails while the list is
        // empty.
        noResultView?.visibility = View.GONE
        doctorList?.layoutManager = LinearLayoutManager(context)
        // Tapping the retry view repeats the request for the current keyword and page.
        noResultView?.setOnClickListener { v ->
            onEmptyViewClick(v)
        }
    }

    private fun requestDoctors(keyword: String, clear: Boolean) {
        // Clearing here empties the list before the response arrives; with clear false, rows are
        // replaced only once page 1 returns.
        if (clear) {
            doctors.clear()
            doctorAdapter?.notifyDataSetChanged()
        }

        // Counted before the request, so failed calls are included in the tracked number.
        apiRefreshCount++
        val activity = activity as? GlobalSearchActivity
        activity?.showLoadingDialog()

        // Each call adds an observer bound to the view lifecycle, so callbacks stop once the view
        // is destroyed.
        searchViewModel?.searchDoctors(keyword, pageNum)
            ?.observe(viewLifecycleOwner) { doctorData: HomeSearchDoctorData? ->
                if (activity != null) {
                    activity.dismissLoadingDialog()
                }
                // Both finish calls run for every response, so whichever of refresh or load-more
                // started the request gets closed.
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()

                if (doctorData == null) {
                    // Failed later page: going back one page means the next load-more asks for the
                    // same page again, for example 3 → 2 → 3.
                    if (pageNum > 1) {
                        pageNum--
                    }
                    doctorAdapter?.notifyDataSetChanged()
                    // With no rows, the full-screen retry view is shown; with rows already
                    // present, only a toast appears and they stay.
                    if (doctors.size == 0) noResultView?.visibility = View.VISIBLE else PromptUtils.showToast(context, "网络开小差了，请稍后再试～")
                    return@observe
                }

                noResultView?.visibility = View.GONE
                // Page 1 replaces the list and later pages append, which is why onResume can keep
                // old rows until this point.
                if (pageNum == 1) {
                    doctors.clear()
                }
                val listBeans = doctorData.list
                if (listBeans != null) {
                    // Each row is encoded as index&id&name; with indexes 0–9 padded to two digits,
                    // so id 5 named A at index 3 gives "03&5&A;" and index 12 gives "12&…".
                    val sb = StringBuilder()
                    var i = 0
                    val length = listBeans.size
                    while (i < length) {
                        if (i in 0..9) {
                            sb.append("0$i")
                        } else {
                            sb.append("$i")
                        }
                        val resultListBean = listBeans[i]
                        sb.append("&" + resultListBean.id)
                        sb.append("&" + resultListBean.name + ";")
                        i++
                    }
                    SensorsTracker.getInstance().trackApiResult(
                        "17_013_004_001_08",
                        "患者APP主端_首页搜索结果页_搜医生_医生列表_接口返回",
                        "pageName", "首页搜索结果页",
                        "search_word", SpUtils.getPreference(this@DoctorResultFragment.activity, AppConstants.searchContentKey, "").toString(),
                        "search_id", SpUtils.getPreference(
                            this@DoctorResultFragment.activity,
                            AppConstants.systemCurrentTimeMillisKey, ""
                        ).toString(),
                        "position_num", 1,
                        "position_name", "医生",
                        "get_api_refresh_num", apiRefreshCount.toString(),
                        "get_api_result", sb.toString()
                    )
                    // Rows are appended only after tracking, so the tracked string covers just
                    // this page.
                    doctors.addAll(listBeans)
                }

                if (doctors.size > 0) {
                    doctorList?.visibility = View.VISIBLE
                    emptyLayout?.visibility = View.GONE
                    recommendEmptyLayout?.visibility = View.GONE
                } else {
                    // No rows: the doctor list is hidden, and the empty and recommendation areas
                    // are shown with an 11dp bottom gap before recommendations load.
                    doctorList?.visibility = View.GONE
                    emptyLayout?.visibility = View.VISIBLE
                    recommendEmptyLayout?.visibility = View.VISIBLE
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.bottomMargin = DensityUtils3.dp2px(11f)
                    recommendEmptyLayout?.layoutParams = lp
                    requestRecommend()
                }
                doctorAdapter?.notifyDataSetChanged()
                loaded = true
                // Page size is taken as 20: a total that is a multiple of 20 (e.g. 40) allows
                // another page, and anything else (e.g. 35, remainder 15) ends paging. An empty
                // page ends paging too.
                if (doctors.size % 20 == 0 && !listBeans.isNullOrEmpty()) {
                    refreshLayout?.setEnableLoadMore(true)
                } else {
                    refreshLayout?.setEnableLoadMore(false)
                    // Marks the footer as having no more data, so load-more stays off until a
                    // later response turns it back on.
                    refreshLayout?.setNoMoreData(true)
                }
            }
    }

    @SensorsDataInstrumented
    private fun onEmptyViewClick(v: View) {
        // Retries with the current pageNum and without clearing, so a failed first page is
        // requested again as page 1.
        requestDoctors(searchWord!!, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The page must be reset before requesting, so the page-1 branch replaces the list rather
        // than appending to it.
        pageNum = 1
        requestDoctors(searchWord!!, true)
    }

    fun setupRecommendAdapter() {
        recommendList?.layoutManager = LinearLayoutManager(context)
        recommendList?.isNestedScrollingEnabled = false
        // Shares recommendItems by reference, so requestRecommend updates it by changing that list
        // and notifying.
        recommendAdapter = RecommendAdapter(recommendItems, requireActivity())
        recommendList?.adapter = recommendAdapter
    }

    fun search(searchKey: String) {
        searchWord = searchKey
        pageNum = 1
        // Clears at once, so results for the old keyword vanish while the new one loads.
        requestDoctors(searchKey, true)
    }

    fun requestRecommend() {
        // Emptied first, so repeated calls do not pile up items from earlier responses.
        recommendItems.clear()
        recommendAdapter?.notifyDataSetChanged()
        // Requests recommendations with the argument 12 and observes the result on the view
        // lifecycle.
        searchViewModel?.fetchRecommend(12)?.observe(viewLifecycleOwner) { responseBean: BaseDataResponseBean<RecommendReturnBean> ->
            if (responseBean.isSuccessAndNotNull) {
                // Only a non-empty materialList shows the title and list; an empty one falls to
                // the full-height layout below.
                if ((responseBean.data as RecommendReturnBean?)?.materialList?.isNotEmpty() == true) {
                    emptyLayout?.visibility = View.VISIBLE
                    recommendTitleLayout?.visibility = View.VISIBLE
                    recommendItems.addAll((responseBean.data as RecommendReturnBean?)?.materialList!!)
                    recommendList?.visibility = View.VISIBLE
                    recommendAdapter?.notifyDataSetChanged()
                } else {
                    recommendTitleLayout?.visibility = View.GONE
                    recommendList?.visibility = View.GONE
                    // With no items, the empty layout fills the screen height minus 88dp, for
                    // example 2000px − 264px at 3x density, with no bottom margin.
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenHeight() - DensityUtils3.dp2px(88f)
                    )
                    params.bottomMargin = 0
                    recommendEmptyLayout?.layoutParams = params
                }
            } else {
                // On a failed response the empty layout is hidden, but the recommendation area
                // still gets the same full-height size.
                emptyLayout?.visibility = View.GONE
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenHeight() - DensityUtils3.dp2px(88f)
                )
                params.bottomMargin = 0
                recommendEmptyLayout?.layoutParams = params
            }
        }
    }
}
