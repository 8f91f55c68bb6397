/*
 * Shows a paged, sortable list of goods search results for the keyword held by the hosting search
 * activity, and shows a recommendation list when nothing matches. Sort buttons, pull-to-refresh,
 * load-more, setKeyword and onResume each set pageNum and sortOrder and then call
 * loadSearchResults. That method observes the activity-scoped SearchRepository, replaces or
 * appends goodsList, switches between the result, empty and network-error views, and decides
 * whether load-more stays enabled. The adapters built in lazyLoad wrap goodsList and recommendList
 * themselves, so both lists are only cleared and refilled in place, never reassigned.
 */
package com.velnovel.fengyouhui.fragment.search

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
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
import com.velnovel.fengyouhui.activity.BaseFragment
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity
import com.velnovel.fengyouhui.adapter.search.SearchGoodsAdapter
import com.velnovel.fengyouhui.recommend.RecommendAdapter
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean.GoodsBean
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendReturnBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout
import com.velnovel.fengyouhui.search.SearchRepository
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.views.CustomFlowLayout
import com.velnovel.fengyouhui.views.LayoutImageButton

/**
 *首页搜索一级页  列表结果页
 */
class SearchGoodsFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    private var goodsRecyclerView: RecyclerView? = null
    private var recommendLayout: LinearLayout? = null
    private var recommendRecyclerView: RecyclerView? = null
    private var refreshLayout: DalbevioRefreshLayout? = null
    /**
     * Shared by reference with SearchGoodsAdapter and returned by getGoodsList, so every clear and
     * addAll here is what the list on screen shows.
     */
    private var goodsList: MutableList<GoodsBean> = mutableListOf()
    private var goodsAdapter: SearchGoodsAdapter? = null
    private var recommendAdapter: RecommendAdapter? = null
    private var emptyLayout: LinearLayout? = null

    private var flowLayout: CustomFlowLayout? = null
    private var searchHistoryLayout: LinearLayout? = null
    private var networkErrorLayout: NestedScrollView? = null
    private var titleView: TextView? = null

    /**
     * Passed to searchGoods as is; the default button sets it empty, and the other buttons set
     * "price-asc", "price-desc" or "sale_amount-asc".
     */
    private var sortOrder = ""
    /**
     * One-based page to request. Any new keyword or sort resets it to 1, onLoadMore raises it, and
     * a failed load lowers it again.
     */
    private var pageNum = 1

    private var priceSortButton: LayoutImageButton? = null
    private var salesSortButton: LayoutImageButton? = null
    private var defaultSortButton: LayoutImageButton?=null

    private var keyword: String? = null
    /**
     * Flipped on every price tap before it is read, so starting at false makes the first tap sort
     * ascending.
     */
    private var priceAscending = false
    private var recommendEmptyLayout: LinearLayout? = null

    /**
     * Reads the tapped item's price from promotionPrice, falling back to retailPrice, sends the
     * click event, then opens the item's htmlUrl.
     */
    private var goodsClickListener: SearchGoodsAdapter.OnItemClickListener = object : SearchGoodsAdapter.OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            // position indexes goodsList directly, which matches because the adapter displays this
            // same list in the same order.
            var price = goodsList[position].promotionPrice ?: goodsList[position].retailPrice
            SensorsTracker.getInstance().trackClick("17_013_005_001_01",
                    "患者APP主端_首页搜索结果页_搜商品_商品列表_点击",
                    "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "").toString(),
                    "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                    "position_num", "2",
                    "position_name", "商品",
                    "sku_id", goodsList[position].goodId.toString(),
                    "sku_name", goodsList[position].goodsName.toString(),
                    "price",price.toString(),
                    "pageName", "首页搜索结果页")
            PageJumper.jump(context, null, goodsList[position].htmlUrl, 1, null, false)
        }
    }
    /**
     * Counts every loadSearchResults call, including those that return early for an empty keyword,
     * and is reported as the refresh number in the result event.
     */
    private var requestCount: Int = 0
    private val recommendList: MutableList<RecommendForYou> = mutableListOf()
    /**
     * Set in onCreate from the activity's ViewModelProvider, so the same instance is shared with
     * anything else in that activity that asks for it.
     */
    private var viewModel: SearchRepository? = null


    @SensorsDataInstrumented
    private fun onPriceSortClick(v: View){

        // Toggling here means repeated taps alternate ascending, descending, ascending; switching
        // to another sort and back keeps the last direction.
        priceAscending = !priceAscending
        clearSortSelection()
        priceSortButton?.setSelected(true)

        if (priceAscending) {
            sortOrder = "price-asc"
            setPriceSortIcon(R.drawable.price_up_icon)
        } else {
            sortOrder = "price-desc"
            setPriceSortIcon(R.drawable.price_down_icon)
        }
        // A new sort order makes earlier pages stale; with pageNum at 1 the observer clears
        // goodsList before adding the new page.
        pageNum = 1
        loadSearchResults(keyword)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onSalesSortClick(v: View?) {
        // Sales sort is always ascending, and the price arrow goes back to its neutral icon so
        // only the selected button looks active.
        clearSortSelection()
        salesSortButton?.setSelected(true)
        setPriceSortIcon(R.drawable.price_normal_icon)
        sortOrder = "sale_amount-asc"
        pageNum = 1
        loadSearchResults(keyword)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onDefaultSortClick(v: View?) {
        clearSortSelection()
        defaultSortButton?.setSelected(true)
        setPriceSortIcon(R.drawable.price_normal_icon)
        sortOrder = ""
        pageNum = 1
        loadSearchResults(keyword)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Called before each sort handler selects its own button, so exactly one of the three ends up
     * selected.
     */
    private fun clearSortSelection() {
        defaultSortButton?.setSelected(false)
        salesSortButton?.setSelected(false)
        priceSortButton?.setSelected(false)
    }

    private fun loadSearchResults(searchText: String?) {
        // Counted before the empty check, so skipped requests still raise the reported refresh
        // number.
        requestCount++
        if (searchText.isNullOrEmpty()) {
            // Nothing is fetched for a null or empty keyword, but the refresh and load-more
            // indicators are still finished so neither keeps spinning.
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
            return
        }
        var baseActivity=activity as? BaseActivity
        baseActivity?.showLoadingDialog()
        // Each call attaches a new observer tied to viewLifecycleOwner. Delivery stops once the
        // fragment's view is destroyed.
        viewModel?.searchGoods(searchText, pageNum, sortOrder)?.observe(viewLifecycleOwner){ result->
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
            baseActivity?.dismissLoadingDialog()
            // A null result counts as failure. Rolling pageNum back means the next load-more asks
            // for the same page again: a failed page 3 leaves pageNum at 2, and onLoadMore raises
            // it back to 3.
            if (result == null) {
                if (pageNum > 1) {
                    pageNum--
                }
                goodsAdapter?.notifyDataSetChanged()
                // With nothing on screen the full-page network error view is shown; if results are
                // already listed they stay and only a toast appears.
                if (goodsList.size == 0) {
                    networkErrorLayout?.visibility = View.VISIBLE
                } else {
                    PromptUtils.showToast(context, "网络开小差了，请稍后再试～")
                }
                return@observe
            }
            networkErrorLayout?.visibility = View.GONE
            // If searchVoList is null, goodsList is left as it was, but the visibility and
            // load-more logic below still runs on it.
            var data = result.searchVoList
            var searchGoodsInfo: String? = ""
            if (data != null) {
                if (pageNum == 1) {
                    goodsList.clear()
                }
                if (data.size > 0) {
                    // Builds the analytics string with one entry per item: a two-digit index, then
                    // id, name and price joined by "&", ending with ";". Item 3 gives
                    // "03&id&name&price;" and item 12 gives "12&...".
                    var temp = StringBuilder()
                    var dataSize = data.size
                    for (i in 0..dataSize - 1) {
                        if (i in 0..9) {
                            temp.append("0$i")
                        } else {
                            temp.append(i)
                        }
                        temp.append("&" + data[i].goodId)
                        temp.append("&" + data[i].goodsName)
                        var price_ = data[i].promotionPrice
                        var price = data[i].retailPrice
                        // The promotional price is preferred, matching the price the click event
                        // reports.
                        if (price_ != null) {
                            temp.append("&" + price_ + ";")
                        } else {
                            temp.append("&" + price + ";")
                        }
                    }
                    searchGoodsInfo = temp.toString()
                }
                SensorsTracker.getInstance().trackApiResult("17_013_005_001_08",
                        "患者APP主端_首页搜索结果页_搜商品_商品列表_接口返回",
                        "search_word", SpUtils.getPreference(baseActivity, AppConstants.searchContentKey, "").toString(),
                        "search_id", SpUtils.getPreference(baseActivity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                        "position_num", 2,
                        "position_name", "商品",
                        "get_api_refresh_num", requestCount.toString(),
                        "get_api_result", searchGoodsInfo)

                // Page 1 was cleared above, so a refresh replaces the list and later pages append
                // to it.
                goodsList.addAll(data)
            }
            // An empty list shows both empty views and asks for recommendations.
            if (goodsList.size > 0) {
                goodsRecyclerView?.visibility = View.VISIBLE
                emptyLayout?.visibility = View.GONE
                recommendEmptyLayout?.visibility = View.GONE
            } else {
                goodsRecyclerView?.visibility = View.GONE
                emptyLayout?.visibility = View.VISIBLE
                recommendEmptyLayout?.visibility = View.VISIBLE
                // recommendEmptyLayout first wraps its content with an 11dp bottom margin;
                // loadRecommendList may replace these params with a near-full-screen height.
                var emptyParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                emptyParams.bottomMargin = DensityUtils3.dp2px(11f)
                recommendEmptyLayout?.setLayoutParams(emptyParams);
                loadRecommendList()
            }
            // A full page (multiple of 20) means more results may follow, unless this page was empty
            if (goodsList.size % 20 == 0 && !data.isNullOrEmpty()) {
                // For example, 40 items after a full second page keep load-more on, while 35
                // items, or an empty page, turn it off and mark no more data.
                refreshLayout?.setEnableLoadMore(true)
            } else {
                refreshLayout?.setEnableLoadMore(false)
                refreshLayout?.setNoMoreData(true)
            }
            // Runs on both the filled and empty paths so the adapter always redraws from the
            // updated goodsList.
            goodsAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * 为你推荐
     */
    fun loadRecommendList() {
        // Old recommendations are cleared and redrawn before the request, so stale items never
        // show while it is pending.
        recommendList.clear()
        recommendAdapter?.notifyDataSetChanged()
        // If the request succeeds with materials, the recommendation list is shown. If it succeeds
        // with none or fails, the list stays hidden and recommendEmptyLayout is stretched to
        // screen height minus 136.5dp with no bottom margin.
        viewModel?.fetchRecommend(13)?.observe(viewLifecycleOwner){ result->
            if (result.isSuccessAndNotNull) {
                var recommendInfo = result.data as RecommendReturnBean?
                if (recommendInfo?.materialList.isNullOrEmpty()) {
                    recommendLayout?.visibility = View.GONE
                    recommendRecyclerView?.visibility = View.GONE
                    var emptyParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (ScreenUtils.getScreenHeight() - DensityUtils3.dp2px(136.5f))
                    );
                    emptyParams.bottomMargin = 0
                    recommendEmptyLayout?.setLayoutParams(emptyParams)
                } else {
                    emptyLayout?.visibility = View.VISIBLE
                    recommendRecyclerView?.visibility = View.VISIBLE
                    recommendLayout?.visibility = View.VISIBLE
                    // The !! holds here because isNullOrEmpty returned false for materialList, so
                    // recommendInfo is non-null.
                    recommendList.addAll(recommendInfo!!.materialList)
                    recommendAdapter?.notifyDataSetChanged()
                }
            } else {
                // Unlike the empty-success branch, a failed request also hides emptyLayout,
                // leaving only the stretched recommendEmptyLayout.
                emptyLayout?.visibility = View.GONE
                var emptyParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (ScreenUtils.getScreenHeight() - DensityUtils3.dp2px(136.5f))
                );
                emptyParams.bottomMargin = 0
                recommendEmptyLayout?.setLayoutParams(emptyParams)
            }
        }
    }

    private fun setPriceSortIcon(resourceId: Int) {
        val drawable: Drawable? = resources.getDrawable(resourceId)
        // setCompoundDrawables draws nothing without bounds, so the drawable's bounds are set from
        // its minimum size before it is placed to the right of the text.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        priceSortButton?.setCompoundDrawables(null, null, drawable, null)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only a list holding a multiple of 20 items asks for the next page. Otherwise the
        // indicator is just finished, matching the no-more-data state set by the observer.
        if (goodsList.size % 20 == 0) {
            pageNum++
            loadSearchResults(keyword)
        } else {
            this.refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the adapter's data.
     */
    fun getGoodsList(): MutableList<GoodsBean> {
        return goodsList
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh keeps the current sort and keyword and reloads from page 1, which replaces the
        // list.
        pageNum = 1
        loadSearchResults(keyword)
    }

    fun initRecommendList() {
        recommendRecyclerView?.layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the recommendation list does not run its own nested-scroll
        // handling inside the enclosing scroll view.
        recommendRecyclerView?.isNestedScrollingEnabled = false
        recommendAdapter = RecommendAdapter(recommendList, requireActivity())
        recommendRecyclerView?.adapter = recommendAdapter
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
        // autoRefresh triggers onRefresh through the listener registered in lazyLoad, which
        // reloads page 1 for the new keyword.
        refreshLayout?.autoRefresh()
    }

    override fun initViews(rootView: View) {
        goodsRecyclerView = rootView.findViewById(R.id.goods_recycler_view)
        recommendLayout = rootView.findViewById(R.id.recommend_layout)
        recommendRecyclerView = rootView.findViewById(R.id.recommend_recycler_view)
        refreshLayout = rootView.findViewById(R.id.refresh_layout)

        emptyLayout = rootView.findViewById(R.id.list_empty_layout)

        flowLayout = rootView.findViewById(R.id.flow_layout)
        searchHistoryLayout = rootView.findViewById(R.id.search_history_layout)
        networkErrorLayout = rootView.findViewById(R.id.list_empty_network_layout)
        defaultSortButton=rootView.findViewById(R.id.default_sort)
        priceSortButton = rootView.findViewById(R.id.price_sort)
        salesSortButton = rootView.findViewById(R.id.sales_sort)
        recommendEmptyLayout = rootView.findViewById(R.id.list_empty_recommend_layout)

        titleView = rootView.findViewById(R.id.tv_title)
        titleView?.typeface = FontManager.getInstance().getTypeface()
        // Listeners are attached only after all three sort buttons are found, since each handler
        // clears the selection on all of them.
        setClickListeners()
    }

    private fun setClickListeners() {
        priceSortButton?.setOnClickListener {
            onPriceSortClick(it)
        }
        salesSortButton?.setOnClickListener {
            onSalesSortClick(it)
        }
        defaultSortButton?.setOnClickListener { onDefaultSortClick(it) }
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so the repository outlives this fragment's view and is shared
        // within that activity.
        viewModel = ViewModelProvider(requireActivity()).get(SearchRepository::class.java)
    }

    override fun onResume() {
        super.onResume()
        // globalSearchActivity is null when the host is another activity. The first-load path then
        // keeps a null keyword, which loadSearchResults treats as nothing to search.
        var isGlobalSearchActivity = requireActivity() is GlobalSearchActivity
        var globalSearchActivity = if (isGlobalSearchActivity) requireActivity() as GlobalSearchActivity else null
        // On first resume the default sort is shown as selected with a neutral price icon, and
        // page 1 is loaded.
        if (!isLoaded) {
            defaultSortButton?.setSelected(true)
            setPriceSortIcon(R.drawable.price_normal_icon)
            isLoaded = true
            keyword = globalSearchActivity?.getSearchText()
            pageNum = 1
            loadSearchResults(keyword)
        } else {
            var keywordColon = globalSearchActivity!!.getSearchText();
            // Later resumes reload only when the activity's search text differs from the keyword
            // in use, so returning from a product page keeps the list and its scroll position.
            if (keywordColon != keyword) {
                keyword = keywordColon
                pageNum = 1
                loadSearchResults(keywordColon)
            }
        }
    }

    override fun lazyLoad() {
        // The refresh and load-more callbacks route to onRefresh and onLoadMore on this fragment.
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(this)
        initRecommendList()

        goodsRecyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter is given goodsList itself, which is why loadSearchResults can just mutate
        // the list and call notifyDataSetChanged.
        goodsAdapter = SearchGoodsAdapter(context, goodsList)
        goodsRecyclerView?.adapter = goodsAdapter
        goodsAdapter?.setOnItemClickListener(goodsClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_goods_layout
    }

}
