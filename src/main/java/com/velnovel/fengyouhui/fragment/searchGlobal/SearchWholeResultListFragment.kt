/*
 * Shows the "all" tab of a global search: an outer list whose rows are category numbers (1
 * illness, 2 doctor, 3 goods, 4 content), each row holding a nested RecyclerView with its own
 * adapter over one of four shared result lists. The search key arrives through handleArguments,
 * and onViewCreated prepares the outer list and calls dispatchLazyLoad when the page is visible.
 * dispatchLazyLoad builds the outer adapter and, if no categories are held yet, posts the search
 * request. The response callback refills categoryTypes and the four lists, notifies the outer
 * adapter and then toggles the empty-result tips. setupResultList must run before the response
 * arrives, because the callback dereferences wholeAdapter with !!.
 */
package com.velnovel.fengyouhui.fragment.searchGlobal

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.velnovel.autoloadmoreadapter.LoadMoreAdapter
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity
import com.velnovel.fengyouhui.activity.home.SortSearchActivity
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity
import com.velnovel.fengyouhui.adapter.search.ContentAdapter
import com.velnovel.fengyouhui.adapter.search.DoctorSearchAdapter
import com.velnovel.fengyouhui.adapter.search.GoodsSearchAdapter
import com.velnovel.fengyouhui.adapter.search.IllnessSearchAdapter
import com.velnovel.fengyouhui.adapter.base.BaseRecyclerAdapter
import com.velnovel.fengyouhui.adapter.base.RecyclerViewHolder
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.RootBean
import com.velnovel.fengyouhui.bean.common.IllnessBean
import com.velnovel.fengyouhui.bean.homeSearch.Content
import com.velnovel.fengyouhui.bean.homeSearch.Doctor
import com.velnovel.fengyouhui.bean.homeSearch.GlobalSearchResultBean
import com.velnovel.fengyouhui.bean.homeSearch.Goods
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.views.DividerItemDecoration
import com.velnovel.fengyouhui.views.NoContentRecyclerView
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Request
import okhttp3.Response

/**
 * Description：搜索-全局搜结果-全部
 */

class SearchWholeResultListFragment : BaseLazyPagerFragment(), LoadMoreAdapter.OnLoadMoreListener {

    //搜索Key
    private var searchKey: String?=null
    //全局变量
    private var savedState: Bundle? = null
    //搜索结果
    private var searchResult: GlobalSearchResultBean? = null

    /**
     * Outer adapter whose items are the category numbers in categoryTypes; it is built in
     * setupResultList and notified by the request callback.
     */
    private var wholeAdapter: BaseRecyclerAdapter<*>? = null

    //查疾病列表 adapter
    private var illnessAdapter: IllnessSearchAdapter? = null

    //查医生列表 adapter
    private var doctorAdapter: DoctorSearchAdapter? = null

    //查商品列表 adapter
    private var goodsAdapter: GoodsSearchAdapter? = null

    //查内容列表 adapter
    private var contentAdapter:ContentAdapter? = null

    //是否加载数据
    private var needsLoad: Boolean = false
    //数据是否加载完毕
    private var dataLoaded = false

    //init页面
    private var pendingInit: Boolean = true

    //疾病列表
    private val illnessList: MutableList<IllnessBean> = mutableListOf()
    //医生列表
    private val doctorList: MutableList<Doctor> = mutableListOf()
    //商品列表
    private val goodsList: MutableList<Goods> = mutableListOf()
    //内容列表
    private val contentList: MutableList<Content> = mutableListOf()

    //列表标题
    private val categoryTitles = arrayOf("查疾病", "搜医生", "搜商品", "搜内容")
    //更多标题
    private val moreTitles = arrayOf("查看更多相关疾病", "查看更多相关医生", "查看更多相关商品", "查看更多相关内容")
    //类别
    private val categoryTypes: MutableList<Int> = mutableListOf()
    //结果标题
    private val resultTitle = "搜索结果"

    /**
     * Keeps the whole bundle and reads "searchKey" from it; a null bundle leaves searchKey as it
     * was.
     */
    override fun handleArguments(bundle: Bundle?) {
        super.handleArguments(bundle)

        savedState=bundle

        bundle?.let {
            searchKey= it.getString("searchKey")
        }
    }

    override fun createContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null inflater yields a null content view.
        return inflater?.inflate(R.layout.fragment_search_whole_list, container, false)
    }

    /**
     * Builds the result list and fetches data the first time the page becomes active; later calls
     * reuse what is already loaded.
     */
    override fun dispatchLazyLoad() {
        super.dispatchLazyLoad()

        if (dataLoaded) return

        val rvInfoFlowList = view?.findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
        // The adapter is rebuilt only when the outer list exists and has no attached child views,
        // so a list already showing rows is left alone.
        if (rvInfoFlowList!=null&&rvInfoFlowList.childCount == 0) {
            needsLoad = true
            setupResultList()
            // A request goes out only when no category rows are held, so returning to a filled
            // page does not refetch, while an earlier empty or failed response leads to a new
            // request.
            if (categoryTypes.isEmpty()) {
                requestSearchResults()
            }
        } else {
            needsLoad = false
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        // Asks for dark status-bar text and keeps the soft keyboard hidden while this page is
        // shown.
        immersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            ?.init()
    }

    /**
     * Read by the nested adapters and click handlers, which pass the key on to highlighting and to
     * follow-up screens.
     */
    fun getSearchKey():String?{
        return searchKey
    }

    /**
     * Used as the "pageName" value in every click event logged from this page.
     */
    fun getResultTitle():String{
        return resultTitle
    }

    /**
     * 初始化搜索结果列表
     */
    fun setupResultList() {
        // The adapter is given categoryTypes; the request callback refills that same list and then
        // calls notifyDataSetChanged on this adapter.
        wholeAdapter = object : BaseRecyclerAdapter<Int>(R.layout.item_whole_search_result, categoryTypes) {
            override fun convert(holder: RecyclerViewHolder, position: Int) {
                val tvHeaderTips = holder.getView(R.id.tv_search_category_name) as TextView
                val tvShowMore = holder.getView(R.id.tv_show_more) as TextView
                val moreDivider = holder.getView(R.id.view_more_divider)
                val dividerDivider = holder.getView(R.id.divider)

                val itemType: Int = getItem(position)
                // Category numbers are 1-based while the title arrays are 0-based, so type 3 reads
                // categoryTitles[2], "搜商品", and moreTitles[2].
                tvHeaderTips.text = categoryTitles[itemType - 1]
                tvShowMore.text = moreTitles[itemType - 1]

                // The divider under a row is hidden only for the last row; with three categories,
                // position 2 equals itemCount-1 and loses its divider.
                dividerDivider.visibility=if(position==itemCount-1) View.GONE else View.VISIBLE
                // The header is reset to visible on each bind because rows are recycled; the
                // illness branch hides it again.
                tvHeaderTips.visibility = View.VISIBLE
                //1 查疾病 ，2 搜医生，3 搜商品，4 搜内容
                when (itemType) {
                    1 -> {
                        tvHeaderTips.visibility = View.GONE
                        // The "more" link and its divider follow the illnessMore flag of the
                        // response; the !! relies on rows existing only after searchResult has
                        // been assigned.
                        tvShowMore.visibility = if(searchResult?.illnessMore!!) View.VISIBLE else View.GONE
                        moreDivider.visibility = if(searchResult?.illnessMore!!) View.VISIBLE else View.GONE
                        val rv_search_result = holder.getView(R.id.rv_search_result) as RecyclerView
                        rv_search_result.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        // A fresh nested adapter is created on every bind and replaces the field;
                        // it reads illnessList, so the click index i points into that same list.
                        illnessAdapter = IllnessSearchAdapter(
                            context, R.layout.item_search_result_illness_wiki, illnessList
                        )
                        illnessAdapter?.setOnItemClickListener { i, _ ->
                            logEvent("searchResultClick","pageName",getResultTitle(),"typeName","查疾病","contentName",illnessList[i].illnessName,
                                "tabName","全部")
                        }

                        illnessAdapter?.setSearchKey(getSearchKey())
                        rv_search_result.adapter = illnessAdapter
                        // Unlike the other rows, which switch tabs in the host, illness opens
                        // SortSearchActivity with searchType 1 and the current key.
                        tvShowMore.setOnClickListener {
                            logEvent("moreClick","pageName",getResultTitle(),"typeName", "查疾病")
                            startActivity(
                                Intent(context, SortSearchActivity::class.java)
                                    .putExtra("searchType",1)
                                    .putExtra("searchKey",getSearchKey()))
                        }
                    }
                    2 -> {
                        tvShowMore.visibility = if(searchResult?.doctorMore!!) View.VISIBLE else View.GONE
                        // Same visibility rule as the illness row, driven by doctorMore.
                        moreDivider.visibility = if(searchResult!!.doctorMore) View.VISIBLE else View.GONE
                        val rv_search_result = holder.getView(R.id.rv_search_result) as RecyclerView
                        rv_search_result.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        doctorAdapter = DoctorSearchAdapter(
                            context, R.layout.item_search_result_doctor_new, doctorList
                        )
                        doctorAdapter?.setOnItemClickListener {
                            i, _-> logEvent("searchResultClick","pageName",getResultTitle(),"typeName","搜医生","contentName",doctorList[i].doctorName,
                                "tabName","全部")
                        }
                        doctorAdapter?.setSearchKey(getSearchKey())
                        rv_search_result.adapter = doctorAdapter

                        // Switches the host to tab 1; the cast assumes the fragment is hosted by
                        // GlobalSearchActivity and throws otherwise.
                        tvShowMore.setOnClickListener {
                            logEvent("moreClick","pageName",getResultTitle(),"typeName", "搜医生")
                            (context as GlobalSearchActivity).setCurrentTab(1)
                        }

                    }
                    3 -> {
                        tvShowMore.visibility = if(searchResult?.goodsMore!!) View.VISIBLE else View.GONE
                        moreDivider.visibility = if(searchResult?.goodsMore!!) View.VISIBLE else View.GONE
                        val rv_search_result = holder.getView(R.id.rv_search_result) as RecyclerView
                        rv_search_result.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        // The goods adapter takes a click listener object instead of a lambda; its
                        // position indexes goodsList.
                        goodsAdapter = GoodsSearchAdapter(context, goodsList)
                        goodsAdapter?.setItemClickListener(object :
                            GoodsSearchAdapter.GoodsItemClickListener {
                            override fun onItemClick(view: View?, position: Int) {

                                logEvent("searchResultClick","pageName",getResultTitle(),"typeName","搜药品","contentName",goodsList[position].goodsName)

                                // Opens the goods detail page with goodsId and taskId converted to
                                // strings and a fixed storeId.
                                startActivity(
                                    Intent(context, GoodsDetailActivity::class.java)
                                        .putExtra("goodsId", goodsList[position].goodsId.toString())
                                        .putExtra("taskId", goodsList[position].taskId.toString())
                                        .putExtra("storeId", "2972")
                                )
                            }
                        })
                        rv_search_result.adapter = goodsAdapter

                        // Switches the host to tab 2 after logging the click.
                        tvShowMore.setOnClickListener {
                            logEvent("moreClick","pageName",getResultTitle(),"typeName", "搜药品")
                            (context as GlobalSearchActivity).setCurrentTab(2)
                        }

                    }
                    4 -> {
                        tvShowMore.visibility = if(searchResult?.contentMore!!) View.VISIBLE else View.GONE
                        moreDivider.visibility = if(searchResult?.contentMore!!) View.VISIBLE else View.GONE
                        val rv_search_result = holder.getView(R.id.rv_search_result) as RecyclerView
                        val mPager2LayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        rv_search_result.layoutManager = mPager2LayoutManager

                        val decoration: Drawable? = resources.getDrawable(R.drawable.shape_eeeeee_fill)
                        // The divider is inset by 15 dp, converted to pixels for the decoration.
                        val paddingStart = DensityUtils.dpToPx(15f)
                        // A nested list keeps its decorations across rebinds, so without this
                        // check every bind would stack another divider.
                        if (rv_search_result.itemDecorationCount == 0) {
                            rv_search_result.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL, decoration, paddingStart))
                        }


                        // Needs a non-null context and search key, or the !! throws; the fragment
                        // is passed as the load-more listener, and its callbacks are empty here.
                        contentAdapter = ContentAdapter(context!!,getSearchKey()!!,contentList,itemClickListener,rv_search_result,this@SearchWholeResultListFragment)
                        // Load-more is switched off for this nested list, so only the items from
                        // the global response are shown.
                        contentAdapter?.setLoadMoreEnabled(false)
                        rv_search_result.adapter = contentAdapter

                        // Switches the host to tab 3 after logging the click.
                        tvShowMore.setOnClickListener {
                            logEvent("moreClick","pageName",getResultTitle(),"typeName", "找内容")
                            (context as GlobalSearchActivity).setCurrentTab(3)
                        }
                    }
                }

            }
        }
        val rvInfoFlowList = requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
        rvInfoFlowList.adapter = wholeAdapter
    }

    /**
     * Shared content click handler, passed into each new ContentAdapter; it only logs the click.
     */
    var itemClickListener: ContentAdapter.ContentItemClickListener = object : ContentAdapter.ContentItemClickListener{
        override fun onItemClick(itemBean: Content) {

            var contentName:String
            // 内容类型 1~7 取动态标题，其余取话题名
            if (itemBean.content_type in 1..7) {
                // For example, a content_type of 7 logs dynamic_title, while 8 or 0 logs
                // topic_name.
                contentName=itemBean.dynamic_title
            }else{
                contentName=itemBean.topic_name
            }
            logEvent("searchResultClick","pageName",getResultTitle(),"typeName","找内容","contentName",contentName,
                "tabName","全部")

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty-result tips start hidden; onAfter of the request decides whether they show.
        val llEmptyListTips = requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)
        llEmptyListTips?.visibility = View.GONE

        val list_layout = requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
        val empty_layout = requireView().findViewById<NestedScrollView>(R.id.empty_layout)
        // The outer list is given the NestedScrollView as its empty view.
        list_layout.setEmptyView(empty_layout)
        val mPager2LayoutManager = LinearLayoutManager(context)
        // The same outer RecyclerView is looked up a second time and given a vertical
        // LinearLayoutManager.
        val rvInfoFlowList1 = requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
        rvInfoFlowList1.layoutManager = mPager2LayoutManager

        // Loads at once only when the page is already visible to the user; otherwise loading waits
        // for a later dispatchLazyLoad call.
        if (userVisibleHint) {
            dispatchLazyLoad()
        }
    }

    /**
     * 请求全局搜索结果
     */
    private fun requestSearchResults() {
        // Posts the current key as "keyword" to the global search endpoint, tagged with the
        // context.
        OkHttpUtils.post().url(ApiUrls.GLOBAL_SEARCH).addParams("keyword", searchKey).tag(context)
            .build().execute(object : ResultCallback<RootBean<GlobalSearchResultBean>>() {
                override fun onResponse(
                    success: Boolean,
                    response: RootBean<GlobalSearchResultBean>?,
                    request: Request?,
                    e: Response?
                ) {
                    // A null response leaves all lists and the adapter untouched; onAfter still
                    // decides the tips.
                    if (response != null) {

                        // searchResult is replaced before the status is checked, so a non-SUCCESS
                        // reply also overwrites it.
                        searchResult = response.result_info
                        if ("SUCCESS" == response.result_status) {
                            // All five lists are cleared before refilling, so a repeated request
                            // cannot duplicate rows or items.
                            categoryTypes.clear()
                            illnessList.clear()
                            doctorList.clear()
                            goodsList.clear()
                            contentList.clear()
                            //1 查疾病 ，2 搜医生，3 搜商品，4 搜内容
                            searchResult?.illness?.let {
                                categoryTypes.add(1)
                                illnessList.addAll(it)

                            }
                            searchResult?.doctor?.let {
                                categoryTypes.add(2)
                                doctorList.addAll(searchResult!!.doctor)

                            }
                            searchResult?.goods?.let {
                                categoryTypes.add(3)
                                goodsList.addAll(it)
                            }
                            searchResult?.content?.let {
                                categoryTypes.add(4)
                                contentList.addAll(searchResult!!.content)
                            }
                            // The !! needs setupResultList to have run first, which
                            // dispatchLazyLoad does before it requests.
                            wholeAdapter!!.notifyDataSetChanged()
                        } else {
                            // A non-SUCCESS reply still notifies the adapter, which redraws
                            // whatever categoryTypes holds.
                            wholeAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

                // Runs after the response is handled and shows the empty tips whenever no category
                // row exists, so an empty or failed search ends on the tips.
                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    when {
                        categoryTypes.isNotEmpty() -> {
                            // The view is read through the fragment and may be null once the view
                            // is gone, in which case nothing changes.
                            val llEmptyListTips = this@SearchWholeResultListFragment.view?.findViewById<LinearLayout>(R.id.llEmptyListTips)
                            llEmptyListTips?.visibility = View.GONE
                        }
                        else -> {
                            val llEmptyListTips = this@SearchWholeResultListFragment.view?.findViewById<LinearLayout>(R.id.llEmptyListTips)
                            llEmptyListTips?.visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    /**
     * Loading is driven by dispatchLazyLoad, so this hook has nothing to do.
     */
    override fun lazyLoad() {

    }

    /**
     * Required by LoadMoreAdapter.OnLoadMoreListener; nested content paging is off, so range
     * changes are ignored.
     */
    override fun onRangeChanged(positionStart: Int, itemCount: Int) {

    }

    /**
     * Also part of the load-more listener; no retry action is taken.
     */
    override fun onRetry() {

    }

    /**
     * Only delegates to the base class; the adapters and lists are kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
