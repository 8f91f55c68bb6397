/*
 * Shows search results for the current keyword in three tabs and pages through them from
 * SearchRepository into a RecyclerView inside a pull-to-refresh layout. When a search returns
 * nothing, it shows a recommendation list instead. On first resume the keyword is read from
 * GlobalSearchActivity and selectTab(0) starts loading. Each tab switch, refresh, retry or changed
 * keyword resets pageIndex to 0 and calls loadContent. loadContent observes the request, appends
 * results, decides whether load-more stays on, and calls loadRecommend when the list is empty.
 * contentItems, pageIndex, contentType and searchKey are shared state across these calls.
 */
package com.velnovel.fengyouhui.fragment.search

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.content.ContentAdapter
import com.velnovel.fengyouhui.adapter.search.SearchMarker
import com.velnovel.fengyouhui.recommend.RecommendAdapter
import com.velnovel.fengyouhui.activity.BaseFragment
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.common.ContentBean
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout
import com.velnovel.fengyouhui.search.SearchRepository
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.views.CustomFlowLayout

class SearchRecommendFragment: BaseFragment(),OnRefreshListener,OnLoadMoreListener {

    /**
     * Keyword for the current search, taken from the host activity in onResume or set through
     * setSearchKey, and passed to the adapter and to searchArticles.
     */
    private var searchKey: String?= null
    /**
     * Recommendation items shown by recommendAdapter; loadRecommend clears and refills them.
     */
    private val recommendItems = mutableListOf<RecommendForYou>()
    private var contentItems = mutableListOf<ContentBean>()
    /**
     * Zero-based page sent to searchArticles; tab switch, refresh, retry and a changed keyword
     * reset it to 0, and a failed page rolls it back by one.
     */
    private var pageIndex = 0
    private var pageSize = 20
    /**
     * Sent to searchArticles, set as the adapter's view type and mapped to a recommend code in
     * loadRecommend; selectTab overwrites it before the first load.
     */
    private var contentType = 1 // 0 文章 1 视频 2 直播

    // 控件
    private var contentList: RecyclerView? = null
    private var recommendList: RecyclerView? = null
    private var refreshLayout: DalbevioRefreshLayout? = null
    private var recommendContainer: LinearLayout? = null
    private var hotTagsLayout: CustomFlowLayout? = null
    private var historyLayout: LinearLayout? = null
    private var recommendTitleLayout: LinearLayout? = null
    private var emptyView: NestedScrollView? = null
    private var articleTab: TextView? = null
    private var videoTab: TextView? = null
    private var liveTab: TextView? = null
    private var contentTitleText: TextView? = null

    private var emptyLayout: LinearLayout? = null
    private var retryLayout: LinearLayout? = null


    private var recommendAdapter: RecommendAdapter? = null
    private var contentAdapter: ContentAdapter? = null
    private var searchViewModel: SearchRepository? = null
    /**
     * Incremented on every loadContent call and reported as get_api_refresh_num in the tracking
     * event.
     */
    private var requestCount = 0
    /**
     * Defaults to the empty NoOpCallback declared at the end of this class.
     */
    private var searchMarker: SearchMarker = NoOpCallback()
    override fun getLayoutId(): Int {
        return R.layout.search_fragment_recomment
    }

    /**
     * Left empty because onResume drives the first load.
     */
    override fun lazyLoad() {
    }

    /**
     * The content adapter is built here with searchKey as it stands now, which may still be null;
     * selectTab passes the current keyword later through setKeyword.
     */
    override fun initViews(rootView: View) {
        contentList = rootView.findViewById(R.id.r_v_content)
        recommendList = rootView.findViewById(R.id.r_v_recomment)
        refreshLayout = rootView.findViewById(R.id.refresh_content)
        recommendContainer = rootView.findViewById(R.id.l_recommend)
        hotTagsLayout = rootView.findViewById(R.id.hot_tags_layout)
        historyLayout = rootView.findViewById(R.id.l_history_content)
        recommendTitleLayout = rootView.findViewById(R.id.l_recommend_title)
        emptyView = rootView.findViewById(R.id.empty_suggestion)
        articleTab = rootView.findViewById(R.id.tv_article)
        videoTab = rootView.findViewById(R.id.tv_video)
        liveTab = rootView.findViewById(R.id.tv_live)
        contentTitleText = rootView.findViewById(R.id.tv_content_title)
        emptyLayout = rootView.findViewById(R.id.liner_empty)
        retryLayout = rootView.findViewById(R.id.liner_retry)

        contentTitleText?.typeface = FontManager.getInstance().getTypeface()

        contentList?.layoutManager = LinearLayoutManager(context)

        contentAdapter = ContentAdapter(context, R.layout.home_content_recyc_item_layout, contentItems, searchKey)
        contentList?.adapter = contentAdapter


        // 切换tab
        articleTab?.setOnClickListener {
            // Clicking the tab that is already selected returns early in selectTab, so it does not
            // reload.
            selectTab(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        videoTab?.setOnClickListener {
            selectTab(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        liveTab?.setOnClickListener {
            selectTab(2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Retry always starts over from the first page.
        retryLayout?.setOnClickListener {
            pageIndex = 0
            loadContent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository is scoped to the host activity, so it lives as long as the activity
        // rather than this fragment.
        searchViewModel = ViewModelProvider(requireActivity())[SearchRepository::class.java]
    }

    /**
     * The fragment handles both pull-to-refresh and load-more callbacks itself.
     */
    override fun initData() {
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(this)
        contentAdapter?.setViewType(contentType)
        initRecommendList()
    }

    /**
     * The first resume reads the keyword and selects the first tab. A later resume reloads page 0
     * only if the activity's text has changed: returning with "a" after searching "a" does
     * nothing, while "b" reloads.
     */
    override fun onResume() {
        super.onResume()
        var activity: GlobalSearchActivity? = null
        if (requireActivity() is GlobalSearchActivity) {
            activity = requireActivity() as GlobalSearchActivity
            // The keyword is only copied here before the first load; afterwards the comparison in
            // the else branch handles changes.
            if (!isLoaded) searchKey = activity.getSearchText()
        }
        if (!isLoaded) {
            isLoaded = true
            selectTab(0)
        } else {
            val last = activity!!.getSearchText()
            if (!last.equals(searchKey)) {
                searchKey = last
                pageIndex = 0
                loadContent()
            }
        }
    }

    fun initRecommendList() {
        recommendList?.layoutManager = LinearLayoutManager(context)
        recommendList?.isNestedScrollingEnabled = false
        recommendAdapter = RecommendAdapter(recommendItems, requireActivity())
        recommendList?.adapter = recommendAdapter
    }

    /**
     * autoRefresh makes the layout call onRefresh, which reloads page 0 with the new keyword.
     */
    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
        refreshLayout?.autoRefresh()
    }

    private fun loadContent() {
        // A first-page request clears old results before the request, so results from another
        // keyword or tab never stay mixed in.
        if (pageIndex == 0) {
            contentItems.clear()
            contentAdapter?.notifyDataSetChanged()
        }

        // The loading dialog is shown only when the host is a BaseActivity.
        val baseActivity = activity as? BaseActivity
        baseActivity?.showLoadingDialog()

        requestCount++
        searchViewModel?.searchArticles(searchKey,pageIndex,contentType)?.observe(viewLifecycleOwner, Observer {
            // Both finish calls are made because this one observer serves refresh and load-more
            // alike.
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
            baseActivity?.dismissLoadingDialog()
            // On a null result the page number is rolled back, so the next load-more asks for the
            // same page again. For example, a failed page 2 leaves pageIndex at 1, and onLoadMore
            // then requests 2 again.
            if (it == null) {
                if (pageIndex > 0) pageIndex -= 1
                if(contentItems.size == 0){
                    emptyView?.visibility = View.VISIBLE
                }else {
                    PromptUtils.showToast(context, "网络开小差了，请稍后再试～")
                }
                return@Observer
            } else {
                emptyView?.visibility = View.GONE
            }

            //埋点
            var apiResult=""
            // Builds the tracking string as index, id and title for each item, with indexes 0 to 9
            // padded to two digits. Index 3 with id 42 and title T gives "03&42&T;", while index
            // 12 gives "12&...".
            if((it.particularList?.size ?: 0) >0){
                var sb= StringBuilder()
                it.particularList?.forEachIndexed { index, item ->
                    if(index in 0..9){
                        sb.append("0$index")
                    }else sb.append(index)

                    sb.append("&${item?.id}")
                    sb.append("&${item?.title};")
                }
                apiResult=sb.toString()
            }

            // The search word and search id in this event are read from SharedPreferences through
            // SpUtils, not from searchKey.
            SensorsTracker.getInstance().trackApiResult(
                    "17_013_006_001_08", "患者APP主端_首页搜索结果页_搜内容_内容列表_接口返回",
                    "pageName", "首页搜索结果页", "search_word", SpUtils.getPreference(baseActivity, AppConstants.searchContentKey, "").toString() ,
                    "search_id", SpUtils.getPreference(baseActivity, AppConstants.systemCurrentTimeMillisKey, "").toString(), "position_num", 3,
                    "position_name", "内容", "content_type", contentType.toString(),"get_api_refresh_num",requestCount.toString(),
                    "get_api_result",apiResult)

            // New items are appended, so later pages follow earlier ones in the list.
            if ((it.particularList?.size ?: 0) > 0) contentItems.addAll(it.particularList!!)
            contentAdapter?.notifyDataSetChanged()
            // A page count that divides evenly by 20 is read as "maybe more pages". For example,
            // 40 items keeps loading on, but 47 items marks the last page. An empty page also
            // marks the last page.
            if (contentItems.size % 20 == 0 && (it.particularList?.size ?: 0) > 0) {
                refreshLayout?.setEnableLoadMore(true)
            } else {
                // Marking no more data stops further load-more until a page-0 load turns it back
                // on.
                refreshLayout?.setEnableLoadMore(false)
                refreshLayout?.setNoMoreData(true)
            }
            // With results, the list replaces the recommendation block. With none, the
            // recommendation block and empty layout are shown, the empty layout gets an 11dp
            // bottom margin, and recommendations are fetched.
            if (contentItems.size > 0) {
                contentList?.visibility = View.VISIBLE
                recommendContainer?.visibility = View.GONE

                emptyLayout?.visibility = View.GONE
            } else {
                contentList?.visibility = View.GONE
                recommendContainer?.visibility = View.VISIBLE
                val params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.bottomMargin = DensityUtils3.dp2px(11.toFloat())
                emptyLayout?.setLayoutParams(params)
                emptyLayout?.visibility = View.VISIBLE

                //请求通用推荐
                loadRecommend()
            }
        })

    }

    /**
     * Clears the previous recommendations, then requests a new set for the current tab. A
     * non-empty list shows the title and list. An empty list hides them and stretches emptyLayout
     * to screen height minus 88dp. A failed request hides the whole container with the same
     * sizing.
     */
    fun loadRecommend() {
        recommendItems.clear()
        recommendAdapter?.notifyDataSetChanged()
        // Only tabs 0 and 1 have codes (14 and 15); tab 2 keeps -1, and that value is sent to
        // fetchRecommend.
        var code = -1
        when (contentType) {
            0 -> code = 14
            1 -> code = 15
        }

        searchViewModel?.fetchRecommend(code)?.observe(viewLifecycleOwner, Observer {
            if (it.isSuccessAndNotNull()) {
                if (it.data?.materialList != null && it.data?.materialList?.isNotEmpty()!!) {
                    recommendContainer?.visibility = View.VISIBLE
                    recommendTitleLayout?.visibility = View.VISIBLE
                    //设置数据适配器
                    recommendItems.addAll(it.data?.materialList!!)
                    recommendList?.visibility = View.VISIBLE
                    recommendAdapter?.notifyDataSetChanged()
                }else{
                    recommendTitleLayout?.visibility = View.GONE
                    recommendList?.visibility = View.GONE
                    // With nothing to recommend, the empty layout is sized to screen height minus
                    // 88dp and loses its bottom margin.
                    val params =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()-DensityUtils3.dp2px(88.toFloat()))
                    params.bottomMargin = 0
                    emptyLayout?.setLayoutParams(params)
                }


            } else {
                recommendContainer?.visibility = View.GONE
                val params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()-DensityUtils3.dp2px(88.toFloat()))
                params.bottomMargin = 0
                emptyLayout?.setLayoutParams(params)
            }
        })
    }

    /**
     * Ignores a missing or already selected tab and does not reload in that case. Otherwise it
     * clears the styling of all tabs, then marks the chosen tab, sets contentType and the section
     * title. An index outside 0 to 2 skips the when block but still reloads with the old type.
     */
    private fun selectTab(index: Int) {
        when (index) {
            0 -> {
                if (articleTab == null || articleTab?.isSelected == true) {
                    return
                }
                resetTabs()
                articleTab?.isSelected = true
                articleTab?.setTypeface(FontManager.getInstance().getTypeface())
                articleTab?.background = resources.getDrawable(R.drawable.shape_search_tab_background_select)
                contentType = 0
                contentTitleText?.text = "好文推荐"
            }
            1 -> {
                if (videoTab == null || videoTab?.isSelected == true) {
                    return
                }
                resetTabs()
                videoTab?.isSelected = true
                videoTab?.setTypeface(FontManager.getInstance().getTypeface())
                videoTab?.background = resources.getDrawable(R.drawable.shape_search_tab_background_select)
                contentType = 1
                contentTitleText?.text = "视频推荐"
            }
            2 -> {
                if (liveTab == null || liveTab?.isSelected == true) {
                    return
                }
                resetTabs()
                liveTab?.isSelected = true
                liveTab?.setTypeface(FontManager.getInstance().getTypeface())
                liveTab?.background = resources.getDrawable(R.drawable.shape_search_tab_background_select)
                contentType = 2
                contentTitleText?.text = "直播推荐"
            }
        }

        // The adapter gets the current keyword and type before page 0 is requested.
        contentAdapter?.setKeyword(searchKey)
        contentAdapter?.setViewType(contentType)
        pageIndex = 0
        loadContent()
    }

    /**
     * Returns all three tabs to unselected, default typeface and the plain background, so exactly
     * one tab is styled after selectTab.
     */
    private fun resetTabs() {
        liveTab?.isSelected = false
        videoTab?.isSelected = false
        articleTab?.isSelected = false

        articleTab?.setTypeface(Typeface.DEFAULT)
        liveTab?.setTypeface(Typeface.DEFAULT)
        videoTab?.setTypeface(Typeface.DEFAULT)

        liveTab?.background = resources.getDrawable(R.drawable.shape_search_tab_background)
        articleTab?.background = resources.getDrawable(R.drawable.shape_search_tab_background)
        videoTab?.background = resources.getDrawable(R.drawable.shape_search_tab_background)
    }

    /**
     * Uses the same divisible-by-20 test as loadContent: 40 items request the next page, while 47
     * only end the load-more animation. With no items, 0 % 20 is 0, so it also requests the next
     * page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        contentAdapter?.setViewType(contentType)
        if (contentItems.size % 20 == 0) {
            // 仍有更多内容
            pageIndex += 1
            loadContent()
        } else {
            this.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * A pull-to-refresh always restarts from the first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 0
        loadContent()
    }

    /**
     * Implements SearchMarker with no members of its own and serves as the default value of
     * searchMarker.
     */
    class NoOpCallback : SearchMarker {
    }
}
