/*
 * Shows goods search results for one search key as a paged, sortable list inside a lazily loaded
 * pager page. The key comes from the arguments in handleArguments, the first search runs once from
 * dispatchLazyLoad, the sort controls restart the search from offset 0, and loadData continues
 * from the current offset. Each searchGoods call gets a sequence number, and its callbacks act
 * only while that number is still the latest. The replies fill goodsList, which updateList hands
 * to the adapter, and then set pageIndex to the number of items loaded.
 */
package com.velnovel.fengyouhui.fragment.searchGlobal

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.velnovel.autoloadmoreadapter.LoadMoreAdapter
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.mall.GoodsListAdapter
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.mallbean.GoodsListBean
import com.velnovel.fengyouhui.bean.mallbean.SearchingBean
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.views.NoContentRecyclerView
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

class SearchGoodsResultListFragment : BaseLazyPagerFragment(), LoadMoreAdapter.OnLoadMoreListener {
    private var sortType = "1"//'1':综合 '2':销量 '3':价格升序 '4':价格降序

    var searchKey: String? = null
        private set
    private var argsBundle: Bundle? = null
    private val pageSize = 20
    private var autoLoad = true
    /**
     * Guards the first search so it runs once per created view; onDestroyView clears it so a
     * recreated view searches again.
     */
    private var dataLoaded = false
    /**
     * Incremented by every request and by onDestroyView; callbacks compare their captured id with
     * it to drop outdated replies.
     */
    private var requestSeq = 0
    var adapter: GoodsListAdapter? = null
        private set
    /**
     * The same list object is passed to each GoodsListAdapter, so the clear and addAll calls in
     * the reply change what the adapter shows before it is notified.
     */
    var goodsList: MutableList<GoodsListBean> = mutableListOf()
        private set

    override fun handleArguments(bundle: Bundle?) {
        super.handleArguments(bundle)
        this.argsBundle = bundle

        if (bundle != null) {
            searchKey = bundle.getString("searchKey")
        }
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_search_goods_list, container, false)
    }

    override fun dispatchLazyLoad() {
        super.dispatchLazyLoad()
        if (dataLoaded) {
            return
        }

        // Set before the request starts, so another dispatch while the reply is pending does not
        // search a second time.
        dataLoaded = true
        // searchKey must have been set from the arguments, or the !! throws here.
        searchGoods(searchKey!!, 2)
    }

    override fun onScrolled(dx: Int, dy: Int) {
    }

    override fun lazyLoad() {
    }

    /**
     * An item offset rather than a page number: it is set to the number of loaded items after each
     * reply, and filter changes reset it to 0.
     */
    private var pageIndex = 0
    private var sortIndex: Int? = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvEmptyTips).text = "暂无相关结果，换个词试试吧"

        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).setEmptyView(requireView().findViewById<NestedScrollView>(R.id.empty_layout))
        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).layoutManager = LinearLayoutManager(context)
        bindFilterListeners()

        // If the page is already visible when its view is made, the first search starts now;
        // otherwise it waits for a later dispatchLazyLoad call.
        if (userVisibleHint) {
            dispatchLazyLoad()
        }
    }

    private fun bindFilterListeners() {
        //  价格筛选的点击事件
        requireView().findViewById<RadioButton>(R.id.rb_price_filter).setOnClickListener {
            logEvent("siftClick", "pageName", "商城搜索页", "siftLabel", "价格");
            //  价格升序、降序之间切换
            if (sortType == "1" || sortType == "2" || sortType == "4") {
                sortType = "3"
                updatePriceIcon(R.drawable.icon_price_asc)
            } else {
                sortType = "4"
                updatePriceIcon(R.drawable.icon_price_desc)
            }
            // Resetting the offset to 0 makes the reply replace the list and build a fresh adapter
            // instead of appending.
            pageIndex = 0
            searchGoods(searchKey!!, 2)
        }
        //  综合、销量筛选
        requireView().findViewById<RadioGroup>(R.id.rg_search_result_filter).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == requireView().findViewById<RadioButton>(R.id.rb_all_filter).id) {
                //  综合
                logEvent("siftClick", "pageName", "商城搜索页", "siftLabel", "综合");
                updatePriceIcon(R.drawable.icon_price_normal)
                sortType = "1"
                pageIndex = 0
                searchGoods(searchKey!!, 2)
            } else if (checkedId == requireView().findViewById<RadioButton>(R.id.rb_sale_filter).id) {
                //  销量
                logEvent("siftClick", "pageName", "商城搜索页", "siftLabel", "销量");
                updatePriceIcon(R.drawable.icon_price_normal)
                sortType = "2"
                pageIndex = 0
                searchGoods(searchKey!!, 2)
            }
        }
    }

    /*
     *  设置价格筛选的Icon
     */
    private fun updatePriceIcon(iconRes: Int) {
        val drawablePriceAsc = this.resources.getDrawable(iconRes)
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // icon would have zero size.
        drawablePriceAsc.setBounds(0, 0, drawablePriceAsc.minimumWidth, drawablePriceAsc.minimumHeight) // 设置边界
        requireView().findViewById<RadioButton>(R.id.rb_price_filter).compoundDrawablePadding = DensityUtils.dpToPx(4f)
        requireView().findViewById<RadioButton>(R.id.rb_price_filter).setCompoundDrawables(null, null, drawablePriceAsc, null)// 画在右边
    }

    private fun searchGoods(key: String, loadNeedShowNoMore: Int) {

        // Example: two quick filter taps send requests 3 and 4; when reply 3 arrives, requestSeq
        // is already 4, so all of reply 3's callbacks return early.
        val requestId = ++requestSeq
        val requestBuilder = OkHttpUtils.post()
        requestBuilder.addParams("searchKey", key)
        requestBuilder.addParams("id", "2972")
        requestBuilder.addParams("page_index", pageIndex.toString())
        requestBuilder.addParams("page_count", pageSize.toString())
        // Every call shown passes 2, so the sort parameter is always sent.
        if (loadNeedShowNoMore != 1) {
            requestBuilder.addParams("sort", sortType)
        }
        requestBuilder.url(ApiUrls.searchGoodsUrl)
                .tag(context)
                .build()
                .execute(object : ResultCallback<SearchingBean>() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        if (requestId != requestSeq) return
                        adapter?.setStatus(2)
                        adapter?.notifyDataSetChanged()
                    }

                    override fun onResponse(isSuccess: Boolean, rootBean: SearchingBean?, request: Request?, call: Response?) {
                        if (requestId != requestSeq) return
                        if (rootBean != null && rootBean.status == "ok") {

                            val goodsArr = rootBean.goodsList
                            // A reply with no goods sets status 1 and leaves the list as it is;
                            // status 2 marks a failed or non-ok reply, and updateList sets 0.
                            if (goodsArr != null && goodsArr.isNotEmpty()) {
                                //第一页时先清空旧数据
                                if (pageIndex == 0) {
                                    goodsList?.clear()
                                }
                                goodsList?.addAll(goodsArr)
                                updateList()
                            } else {
                                adapter?.setStatus(1)
                                adapter?.notifyDataSetChanged()
                            }
                        } else {
                            adapter?.setStatus(2)
                            adapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onAfter(id: Int) {
                        super.onAfter(id)
                        if (requestId != requestSeq) return
                        // Runs for the latest request whether it succeeded or failed. Example:
                        // after two full pages of 20 items, pageIndex becomes 40 and the next
                        // request sends page_index=40.
                        pageIndex = goodsList.size

                        // The tip is driven by the whole list, not the last page, so an empty
                        // later page keeps earlier results visible.
                        if (goodsList.isNotEmpty()) {
                            view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
                        } else {
                            view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.VISIBLE
                        }
                    }
                })

    }


    override fun initImmersionBar() {
        super.initImmersionBar()

        immersionBar
                ?.statusBarDarkFont(true, 0.2f)
                ?.keyboardMode(3)
                ?.init()
    }

    /**
     * Its handler only logs the clicked goods name for analytics.
     */
    private var itemClickListener = object : GoodsListAdapter.OnItemClickListener {
        /**
         * 条目点击埋点
         */
        override fun onItemClick(itemBean: GoodsListBean) {
            logEvent("searchResultClick", "typeName", "搜药品", "tabName", "商品", "contentName", itemBean.goods_name, "pageName", "搜索结果")
        }
    }

    private fun updateList() {
        // The reply can arrive after the fragment has left its activity or lost its view; in that
        // case nothing is updated.
        val activity = context ?: return
        val root = view ?: return
        // An existing adapter is only refreshed when a later page is appended; a reply at offset 0
        // always gets a new adapter attached to the current RecyclerView.
        if (adapter != null && pageIndex != 0) {
            //  同时 刷新第一页 分页
            adapter?.setStatus(0)
            adapter?.notifyDataSetChanged()
        } else {
            // This fragment is passed as the adapter's load-more listener, and itemClickListener
            // handles item clicks.
            adapter = GoodsListAdapter(activity, searchKey!!, goodsList, itemClickListener, root.findViewById<RecyclerView>(R.id.rvInfoFlowList), this)
            adapter?.setStatus(0)
            root.findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter = adapter
        }
    }

    override fun loadData() {
        // pageIndex is not reset here, so this request asks for items after those already loaded,
        // using the current sort.
        searchGoods(searchKey!!, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Makes any reply still pending for the old view count as outdated; with pageIndex at 0,
        // the next successful reply builds a new adapter for the new view.
        requestSeq++
        pageIndex = 0
        dataLoaded = false
    }
}
