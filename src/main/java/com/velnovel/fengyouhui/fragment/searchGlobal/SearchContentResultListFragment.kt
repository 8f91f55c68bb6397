/*
 * Shows search results for one keyword in a seven-tab list, fetching each tab's items page by page
 * from the search endpoint and keeping a separate item list and adapter per tab position.
 * Selecting a tab, the lazy load on first visibility and the adapter's load-more callback all go
 * through loadContentList with the current tab. Each response appends to that tab's list, which is
 * the same list object its adapter holds, so a notify is enough to show new rows. requesting and
 * requestingTabs hold back duplicate requests and are updated in onAfter, which also toggles the
 * empty-list tip for the current tab.
 */
package com.velnovel.fengyouhui.fragment.searchGlobal

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.velnovel.autoloadmoreadapter.LoadMoreAdapter
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.search.ContentAdapter
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.RootBean
import com.velnovel.fengyouhui.bean.homeSearch.Content
import com.velnovel.fengyouhui.entities.TabEntity
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.views.DividerItemDecoration
import com.zhy.http.okhttp.OkHttpUtils
import kotlinx.android.synthetic.main.fragment_search_content_list.*
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

class SearchContentResultListFragment : BaseLazyPagerFragment(),LoadMoreAdapter.OnLoadMoreListener{

    private var emptyTipShown = false

    private val tabTitles = arrayOf("综合","视频","文章","帖子","医说","话题","直播")

    /**
     * Maps a tab position to the type value sent to the server; for example, selecting tab 1 sends
     * type 5 and tab 2 sends type 1. A position missing from the map would send the string "null".
     */
    private val tabTypeMap= mapOf(0 to 0, 1 to 5, 2 to 1, 3 to 2, 4 to 3, 5 to 4, 6 to 6)

    private var currentTab = 0

    /**
     * Keyed by tab position; the list stored here is the one handed to that tab's ContentAdapter,
     * so appending to it is how rows reach the screen.
     */
    private val contentMap: MutableMap<Int, MutableList<Content>> = LinkedHashMap()

    private val adapterMap: MutableMap<Int, ContentAdapter> = LinkedHashMap()

    /**
     * Allows only one request in flight per tab. It is set in loadContentList and cleared only in
     * onAfter once no tab has a request in flight.
     */
    private var requesting = false

    /**
     * Tab positions whose request has not yet reached onAfter.
     */
    private val requestingTabs: MutableSet<Int> = HashSet()

    private var searchKey:String?=null
    fun getSearchKey() = searchKey

    private var arguments: Bundle? = null

    override fun handleArguments(bundle: Bundle?) {
        super.handleArguments(bundle)
        this.arguments=bundle
        // searchKey must be non-null before any adapter is built, since adapter creation
        // dereferences it with !!.
        arguments?.let { searchKey = it.getString("searchKey") }
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater?.inflate(R.layout.fragment_search_content_list, container, false)

    override fun dispatchLazyLoad() {
        super.dispatchLazyLoad()
        //请求进行中时不重复加载
        if(requesting){
            return
        }
        // Reloads only when the list shows no rows. A tab whose list exists but is empty has
        // already returned nothing, so it is not requested again. If rvSearchContent is null, the
        // null childCount does not equal 0 and the tip flag is cleared instead.
        if(rvSearchContent?.childCount==0){
            emptyTipShown = true
            if(contentMap.containsKey(currentTab) && contentMap[currentTab].isNullOrEmpty()) return
            loadContentList("0",currentTab)
            return
        }
        emptyTipShown = false
    }

    fun setCurrentTab(tab:Int){
        this.currentTab = tab
    }

    fun getCurrentTab() = currentTab
    fun getContentMap() = contentMap
    fun getAdapterMap() = adapterMap


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llEmptyListTips?.visibility=View.GONE
        rvSearchContent.setEmptyView(empty_layout)
        rvSearchContent.layoutManager=LinearLayoutManager(context)
        rvSearchContent.addItemDecoration(
                DividerItemDecoration(
                        context,
                        LinearLayoutManager.VERTICAL,
                        resources.getDrawable(R.drawable.shape_eeeeee_fill), DensityUtils.dp2px(15f)
                )
        )

        val tabList = ArrayList<CustomTabEntity>().apply {
            for (tabTitle in tabTitles) {
                add(TabEntity(tabTitle,0,0))
            }
        }

        channelTabs.setTabData(tabList)
        channelTabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setCurrentTab(position)
                // Builds the tab's empty list and adapter on first selection, so later responses
                // append into the list the adapter already displays; throws if context or
                // searchKey is null.
                if(!adapterMap.containsKey(getCurrentTab()) || adapterMap[getCurrentTab()] == null){
                    contentMap[getCurrentTab()] = ArrayList()
                    adapterMap[getCurrentTab()] = ContentAdapter(context!!,getSearchKey()!!,contentMap[getCurrentTab()]!!, getItemClickListener(), rvSearchContent,this@SearchContentResultListFragment)
                }
                rvSearchContent.adapter = adapterMap[getCurrentTab()]
                // Every selection requests again, including a return to an already loaded tab,
                // which then asks for the page after the items it holds.
                loadContentList("0",getCurrentTab())
            }

            override fun onTabReselect(position: Int) {}
        })

        if(userVisibleHint){//该fragment默认加载的是第一个tab
            dispatchLazyLoad()
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        immersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)?.init()
    }

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    private fun loadContentList(keywords:String,type:Int){
        if(requesting && requestingTabs.contains(type)) return
        // The offset is the number of items already held for the current tab: with 20 loaded,
        // page_index is 20; with none, it is 0. Every caller passes currentTab as type.
        val pageIndex = if(contentMap.containsKey(type) && contentMap[currentTab]!=null) checkNotNull(contentMap[currentTab]) { "" }.size else 0
        requestingTabs.add(type)
        requesting = true
        OkHttpUtils.post()
                .url(ApiUrls.SEARCH_CONTENT_URL)
                .addParams("keyword",searchKey)
                .addParams("page_index",pageIndex.toString())
                .addParams("page_count","20")
                .addParams("type",tabTypeMap[type].toString())
                .tag(context)
                .build()
                .execute(object :ResultCallback<RootBean<List<Content>>>(){

                    // requesting stays true while any other tab is still waiting.
                    override fun onAfter(i: Int) {
                        super.onAfter(i)
                        requestingTabs.remove(type)
                        setRequesting(requestingTabs.isNotEmpty())
                        if(contentMap[currentTab].isNullOrEmpty()){
                            llEmptyListTips?.visibility=View.VISIBLE
                        }else{
                            llEmptyListTips?.visibility=View.GONE
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, i: Int) {
                        super.onError(call, e, i)
                        // Load-more state 2 is shown for both network errors and non-SUCCESS
                        // responses.
                        adapterMap[type]?.showLoadmoreRes(2)
                        adapterMap[type]?.notifyDataSetChanged()
                    }

                    override fun handleResponse(isFromCache: Boolean, rootBean: RootBean<List<Content>>?, request: Request?, response: Response?) {
                        if(rootBean != null && rootBean.result_status == "SUCCESS"){
                            val infos = rootBean.result_info
                            // An empty page sets load-more state 1 and leaves the list untouched.
                            if(infos.isNullOrEmpty()){
                                adapterMap[type]?.showLoadmoreRes(1)
                                adapterMap[type]?.notifyDataSetChanged()
                            }else{
                                // On the first lazy load of tab 0 no list exists yet, so the
                                // response list itself is stored and later appended to.
                                if(!contentMap.containsKey(type) || contentMap[type] == null){
                                    contentMap[type] = infos as MutableList<Content>
                                }else{
                                    contentMap[type]?.addAll(rootBean.result_info)
                                }

                                // Creates and attaches the adapter when the tab had none, as on
                                // the first lazy load.
                                if(!adapterMap.containsKey(type) || adapterMap[type] == null){
                                    adapterMap[type] = ContentAdapter(context!!,getSearchKey()!!,contentMap[type]!!, getItemClickListener(), rvSearchContent,this@SearchContentResultListFragment)
                                    adapterMap[type]?.showLoadmoreRes(0)
                                    rvSearchContent.adapter = adapterMap[type]
                                }else{
                                    adapterMap[type]?.showLoadmoreRes(0)
                                    adapterMap[type]?.notifyDataSetChanged()
                                }
                            }
                        }else{
                            adapterMap[type]?.showLoadmoreRes(2)
                            adapterMap[type]?.notifyDataSetChanged()
                        }
                    }


                })
    }

    private val itemClickListener: ContentAdapter.ContentItemClickListener = object : ContentAdapter.ContentItemClickListener {
        override fun onItemClick(itemBean: Content) {
            // Reports a click with the item's dynamic_title as contentName.
            trackEvent("searchResultClick","typeName","找内容","tabName", "内容","contentName", itemBean.dynamic_title, "pageName", "搜索结果")
        }

    }

    fun getItemClickListener(): ContentAdapter.ContentItemClickListener = itemClickListener

    /**
     * Called by the adapter when the end of the list is reached; it reuses loadContentList, which
     * drops the call while the current tab's request is pending.
     */
    override fun loadMore() {
        loadContentList("0",currentTab)
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageScrolled(position: Int, positionOffset: Int) {}


}
