/*
 * Shows the combined search results for one keyword in a pull-to-refresh list. It chains requests
 * through the shared SearchRepository: correction hints first, then the combined search, then
 * recommended material when some result sections come back empty. A refresh clears relateWords and
 * fetches hints. Only after the hint response does loadSearchResult refill the section lists,
 * while suggested words are fetched in parallel and drawn into the flow layout. typeIds holds
 * section ids 0 to 4 in display order; each id indexes typeNames and typeMoreLabels and picks how
 * bindItem builds that row's nested list. Clicks send tracking events and then change the
 * activity's search text, open another screen or switch the activity's tab.
 */
package com.velnovel.fengyouhui.fragment.search

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.BaseFragment
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity
import com.velnovel.fengyouhui.activity.home.SortSearchActivity
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2
import com.velnovel.fengyouhui.adapter.search.SearchArticleAdapter2
import com.velnovel.fengyouhui.adapter.search.SearchDoctorAdapter
import com.velnovel.fengyouhui.adapter.search.SearchGoodsAdapter
import com.velnovel.fengyouhui.adapter.search.SearchIllnessAdapter
import com.velnovel.fengyouhui.adapter.search.SearchSuggestionAdapter
import com.velnovel.fengyouhui.adapter.search.TextCallback
import com.velnovel.fengyouhui.recommend.RecommendAdapter
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendForYou
import com.velnovel.fengyouhui.bean.homeSearch.recommend.RecommendReturnBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout
import com.velnovel.fengyouhui.search.SearchRepository
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.TextLengthUtils
import com.velnovel.fengyouhui.views.CustomFlowLayout
import kotlin.jvm.JvmStatic

/**
 * Implements both refresh listeners itself; initViews registers this fragment on the refresh
 * layout, so pulling down runs onRefresh and pulling up runs onLoadMore.
 */
class SearchResultFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /*ui相关*/
    private var wordRecycler: RecyclerView? = null // 主列表（相关词列表、类型结果列表）
    /**
     * Shown when typeIds has at least one section and hidden when the search produced none, in
     * which case emptyLayout takes its place.
     */
    private var wordLayout: LinearLayout? = null // 结果容器布局（搜索结果列表）
    private var materialRecycler: RecyclerView? = null // 系统推荐列表（相关内容推荐列表）
    /**
     * Made visible when the recommendation response has items, and hidden entirely when that
     * response is not successful.
     */
    private var recommendContainer: LinearLayout? = null// 相关内容推荐的总容器
    private var recommendTitleLayout: LinearLayout? = null// 相关内容推荐标题布局
    private var refreshLayout: DalbevioRefreshLayout? = null
    private var titleView: TextView? = null
    private var flowLayout // 搜索框下相关词布局
            : CustomFlowLayout? = null
    /**
     * Its layout params are rewritten in two cases: wrap-content with an 11dp bottom margin when
     * no section is found, or screen height minus 88dp with no margin when there is nothing to
     * recommend.
     */
    private var emptyLayout: LinearLayout? = null // 没有信息推荐
    /**
     * Wraps flowLayout; shown only when the suggestion request returns at least one word.
     */
    private var relateLayout: LinearLayout? = null
    /**
     * A tap on it reloads hints and results; it is shown when the combined search returns null and
     * hidden otherwise.
     */
    private var scrollView: NestedScrollView? = null // 最外层滚动容器
    /*搜索词*/
    private var searchKey: String? = null

    /*首页关键词搜索结果*/
    private var searchResult: HomeSerchWholeResultListBean? = null

    /*适配器相关*/
    private var resultAdapter: BaseAdapter2<*>? = null // 主结果Adapter
    private var materialAdapter // 系统推荐Adapter
            : RecommendAdapter? = null
    private var illnessAdapter // 搜索结果-疾病Adapter
            : SearchIllnessAdapter? = null
    private var doctorAdapter // 搜索结果-医生Adapter
            : SearchDoctorAdapter? = null
    private var goodsAdapter // 搜索结果-商品Adapter
            : SearchGoodsAdapter? = null
    private var relateAdapter: SearchArticleAdapter2? = null // 搜索结果-文章Adapter
    private var headerTitle: TextView? = null // 推荐标题固定头
    /**
     * Replaced by a new instance every time the section-0 row is bound.
     */
    private var searchAdapter: SearchSuggestionAdapter? =null// 纠错词列表adapter

    /*viewModel相关*/
    private var viewModel: SearchRepository? = null

    /*点击监听*/
    private var searchListener: TextCallback? = null

    /**
     * Holds at most one entry, the first hint from fetchHints; a non-empty list is what adds
     * section 0 to typeIds.
     */
    private val relateWords: MutableList<String> = ArrayList() // 相关词列表
    private val illnessList: MutableList<HomeSerchWholeResultListBean.IllnessBean> = ArrayList()
    private val doctorList: MutableList<HomeSerchWholeResultListBean.DoctorBean> = ArrayList()
    private val goodsList: MutableList<HomeSerchWholeResultListBean.GoodsBean> = ArrayList()
    private val articleList: MutableList<HomeSerchWholeResultListBean.ArticleBean> = ArrayList()

    /**
     * typeNames and typeMoreLabels are indexed by the section id stored in typeIds, so id 2 shows
     * typeNames[2] and typeMoreLabels[2]; the correction section 0 has an empty more-label.
     */
    private val typeNames = arrayOf("纠错词", "疾病", "医生", "商品", "内容")
    private val typeMoreLabels = arrayOf("", "查看更多相关疾病", "查看更多相关医生", "查看更多相关商品", "查看更多相关内容")
    /**
     * Section ids in display order, built by onSearchResultLoaded and given to the main adapter as
     * its data.
     */
    private val typeIds: MutableList<Int> = ArrayList()
    /**
     * Recommendation items left after dropping types already covered by search results; handed to
     * RecommendAdapter in initRecommendList.
     */
    private val materialList: MutableList<RecommendForYou> = ArrayList()
    private var firstLoad = true

    /**
     * autoRefresh starts a refresh that reaches onRefresh, which reloads hints, results and
     * suggestions for the new key; before the view exists refreshLayout is null and only the key
     * is stored.
     */
    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
        refreshLayout?.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository is scoped to the hosting activity, so this fragment shares one instance
        // with anything else in that activity that asks for SearchRepository.
        viewModel = ViewModelProvider(requireActivity()).get(SearchRepository::class.java)
    }
    /*相关词点击事件*/
    @SensorsDataInstrumented
    private fun onRelateWordClick(tv: TextView?, i: Int, view: View) {
        // The word is read back from the tapped TextView, so a word shortened by showCorrectWords
        // is sent in its shortened form; trimming drops leading and trailing spaces and control
        // characters.
        val `object` = tv?.text.toString().trim { it <= ' ' }
        // Outside GlobalSearchActivity the tap does nothing, since both the event and the new
        // search text go through that activity.
        if (requireActivity() is GlobalSearchActivity) {
            SensorsTracker.getInstance().trackClick("17_013_010_001_01", "患者APP主端_首页搜索结果页_相关搜索_相关词列表_点击"
                , "search_word", SpUtils.getPreference(context, AppConstants.searchContentKey, "")?.toString()
                , "search_id", SpUtils.getPreference(context, AppConstants.systemCurrentTimeMillisKey, "")?.toString()
                , "position_num", SpUtils.getPreference(context, AppConstants.searchTabPositionKey, "0")?.toString()
                , "position_name", SpUtils.getPreference(context, AppConstants.searchTabNameKey, "")?.toString()
                , "index", i
                , "relate_search_word", `object`
            )
            (requireActivity() as GlobalSearchActivity).setSearchText(`object`)
        }
    }
    /*容器点击事件*/ // 空白区域点击，观察是否有词需要更正
    @SensorsDataInstrumented
    private fun onContainerClick(v: View) {
        // Runs the same hint-then-results chain as a refresh, but does not reload the suggestion
        // words.
        loadCorrectWords()
    }

    /*加载首页相关词*/
    private fun loadRelateWords() {
        // Runs alongside loadCorrectWords on refresh and in onResume; its result only touches
        // relateLayout and flowLayout, never typeIds.
        viewModel?.fetchSuggestions(searchKey!!)?.observe(viewLifecycleOwner, { data: List<String> ->
            showRelateWords(
                data
            )
        })
    }

    /*显示首页相关词*/
    private fun showRelateWords(data: List<String>) {
        // An empty response hides the whole suggestion area instead of leaving an empty flow
        // layout on screen.
        if (data.isNotEmpty()) {
            relateLayout?.visibility = View.VISIBLE
            showCorrectWords(flowLayout, data)
        } else {
            relateLayout?.visibility = View.GONE
        }
    }

    /*加载首页更正词*/
    private fun loadCorrectWords() {
        // Cleared before the request so a hint from the previous key cannot add section 0 when the
        // new key yields none.
        relateWords.clear()
        // With no key there is nothing to correct, so results are loaded directly with relateWords
        // left empty.
        if (searchKey.isNullOrEmpty()) {
            loadSearchResult(true)
            return
        }

        viewModel?.fetchHints(searchKey!!)
            ?.observe(viewLifecycleOwner, { data: List<String> -> onCorrectWordsLoaded(data) })
    }


    /*更正词加载成功数据响应*/
    private fun onCorrectWordsLoaded(data: List<String>) {
        // Only the first hint is used; an empty list gives null and the results load without a
        // correction section.
        val correctWord = data.getOrNull(0) // 自动更正词
        correctWord?.let {
            // 进行搜索结果页-相关词-词纠错-纠错词弹出埋点
            SensorsTracker.getInstance().trackExposure("17_013_011_001_02", "患者APP主端_首页搜索结果页_词纠错_纠错词_曝光"
                , "search_word", searchKey
                , "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString()
                , "position_num", 0
                , "position_name", "全部"
                , "relate_search_word", it
            )
            relateWords.add(it)
        }
        // Passing true keeps the hint just added, because loadSearchResult clears relateWords only
        // when the flag is false.
        loadSearchResult(true) // 搜索词更正完成后再加载搜索结果
    }
    /*加载系统推荐*/
    fun loadRecommend() {
        // Cleared and redrawn before the request so items from an earlier search do not stay on
        // screen while the new ones load.
        materialList.clear()
        materialAdapter?.notifyDataSetChanged()
        // Each call observes a new request tied to the view lifecycle owner; 11 is passed to
        // fetchRecommend as it stands.
        viewModel?.fetchRecommend(11)?.observe(
            viewLifecycleOwner,
            Observer { data: BaseDataResponseBean<RecommendReturnBean> -> onRecommendLoaded(data) }
        )
    }
    /*加载系统推荐成功数据响应*/
    private fun onRecommendLoaded(bean: BaseDataResponseBean<RecommendReturnBean>) {
        // Three outcomes: a failed or null response hides the whole block, a successful empty list
        // hides only its title and list, and a non-empty list is filtered and shown.
        if (bean.isSuccessAndNotNull) {
            val isEmpty = (bean.getData() as RecommendReturnBean?)?.materialList.isNullOrEmpty()
            if (isEmpty) {
                recommendTitleLayout?.visibility = View.GONE
                materialRecycler?.visibility = View.GONE
                /*无推荐内容时，占满*/
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - DensityUtils3.dp2px(88f))
                // The empty view is stretched to screen height minus 88dp so it fills the page;
                // for example, at density 3 a 2400px screen gives 2400 - 264 = 2136px.
                layoutParams.bottomMargin = 0
                emptyLayout?.layoutParams = layoutParams
            } else {
                recommendContainer?.visibility = View.VISIBLE
                recommendTitleLayout?.visibility = View.VISIBLE

                /*合并数据*/
                val materialList = (bean.getData() as RecommendReturnBean?)?.materialList
                if (!materialList.isNullOrEmpty()) {
                    // Walking indices from the end lets removeAt drop an item without shifting the
                    // ones not yet visited. Example: [DOCTOR, ARTICLE, GOODS] with doctors and
                    // articles in the results becomes [GOODS]; VIDEO and ARTICLE both depend on
                    // articleList.
                    for (i in materialList.indices.reversed()) { // 搜索结果中已有的类型不再推荐
                        when (materialList[i].materialType) {
                            "DOCTOR" -> if (doctorList.size > 0) {
                                materialList.removeAt(i)
                            }
                            "GOODS" -> if (goodsList.size > 0) {
                                materialList.removeAt(i)
                            }
                            "VIDEO" -> if (articleList.size > 0) {
                                materialList.removeAt(i)
                            }
                            "ARTICLE" -> if (articleList.size > 0) {
                                materialList.removeAt(i)
                            }
                            else -> { }
                        }
                    }
                    // Appended to the field list, which loadRecommend cleared before the request.
                    this.materialList.addAll(materialList)
                    materialRecycler?.visibility = View.VISIBLE
                    materialAdapter?.notifyDataSetChanged()

                    // The title follows the filtered count, so when every recommended item
                    // repeated a result type the list is empty and the title is hidden.
                    if (this.materialList.size == 0) {
                        recommendTitleLayout?.visibility = View.GONE
                    } else {
                        recommendTitleLayout?.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Not successful: the whole block is hidden and emptyLayout gets the same
            // screen-filling height as in the empty case.
            recommendContainer?.visibility = View.GONE
            /*无推荐内容时，占满*/
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - DensityUtils3.dp2px(88f))
            layoutParams.bottomMargin = 0
            emptyLayout?.layoutParams = layoutParams
        }
    }

    /*加载首页关键词搜索结果*/
    private fun loadSearchResult(isFirstLoad: Boolean) {
        // Every section except the correction words is emptied before the request is sent, so
        // those lists hold nothing until onSearchResultLoaded refills them.
        if (typeIds.isNotEmpty()) {
            typeIds.clear()
        }
        // A first load keeps the hint that onCorrectWordsLoaded has just stored; any other call
        // drops it.
        if (!isFirstLoad && relateWords.isNotEmpty()) {
            relateWords.clear()
        }
        if (illnessList.isNotEmpty()) {
            illnessList.clear()
        }
        if (doctorList.isNotEmpty()) {
            doctorList.clear()
        }
        if (goodsList.isNotEmpty()) {
            goodsList.clear()
        }
        if (articleList.isNotEmpty()) {
            articleList.clear()
        }
        // Redraws with the emptied lists before the request, so old sections vanish at once.
        resultAdapter?.notifyDataSetChanged()
        // searchAll receives searchKey even when it is null or empty, which is the path
        // loadCorrectWords takes when there is no key.
        viewModel?.searchAll(searchKey)?.observe(viewLifecycleOwner, { data: HomeSerchWholeResultListBean? -> onSearchResultLoaded(data) })
    }
    /*加载搜索结果成功数据响应*/
    private fun onSearchResultLoaded(bean: HomeSerchWholeResultListBean?) {
        /*取消刷新等待状态*/
        refreshLayout?.finishRefresh(400)
        // Both indicators are closed with a 400ms delay whatever the outcome, and the loading
        // dialog is dismissed when the host is GlobalSearchActivity.
        refreshLayout?.finishLoadMore(400)
        val activity = activity
        if (activity is GlobalSearchActivity) {
            activity.dismissLoadingDialog()
        }
        searchResult = bean
        // A null response stops here: typeIds and the section lists stay as loadSearchResult
        // emptied them, and scrollView is shown.
        if (bean == null) {
            scrollView?.visibility = View.VISIBLE
            return
        } else {
            scrollView?.visibility = View.GONE
        }
        // 根据结果数量设置刷新控件状态
        if (typeIds.size % 20 == 0 ){
            refreshLayout?.setEnableLoadMore(true)
            refreshLayout?.setNoMoreData(false)
        }else{
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.setNoMoreData(true)
        }
        // 写数据之前先判断有没有相关词
        if (relateWords.size > 0) {
            typeIds.add(0) // 添加更正词
        }
        if (searchResult?.illness != null) {
            typeIds.add(1)
            if (searchResult != null && searchResult!!.illness != null) {
                illnessList.addAll(searchResult!!.illness)
            }
        }
        if (searchResult?.doctor != null) {
            typeIds.add(2)
            if (searchResult != null && searchResult!!.doctor != null) {
                doctorList.addAll(searchResult!!.doctor)
            }
        }
        if (searchResult?.goods != null) {
            typeIds.add(3)
            if (searchResult != null && searchResult!!.goods != null) {
                goodsList.addAll(searchResult!!.goods)
            }
        }
        if (searchResult?.article != null) {
            typeIds.add(4)
            if (searchResult != null && searchResult!!.article != null) {
                articleList.addAll(searchResult!!.article)
            }
        }
        // Recommendations are fetched when any of the doctor, goods or content lists is empty, and
        // illness plays no part; with all three filled no recommendation request is made.
        if (doctorList.size == 0 || goodsList.size == 0 || articleList.size == 0) {
            loadRecommend()
        }
        // With no section at all, the results area is swapped for emptyLayout sized to its content
        // with an 11dp bottom margin.
        if (typeIds.size == 0) {
            wordLayout?.visibility = View.GONE
            emptyLayout?.visibility = View.VISIBLE
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = DensityUtils3.dp2px(11f)
            emptyLayout?.layoutParams = layoutParams
        } else {
            wordLayout?.visibility = View.VISIBLE
            emptyLayout?.visibility = View.GONE
        }
        // One redraw after typeIds and all section lists are filled.
        resultAdapter?.notifyDataSetChanged()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // No further page is requested; the load-more indicator is just closed after 200ms.
        this.refreshLayout?.finishLoadMore(200) // 结束加载更多
    }

    /**
     * Hints then results run as a chain inside loadCorrectWords, while the suggestions are
     * requested at the same time.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新数据
        loadCorrectWords() // 更正词、搜索结果会串联请求
        loadRelateWords()
    }

    /*展示搜索框下相关词*/
    fun showCorrectWords(flowLayout: CustomFlowLayout?, dataList: List<String>) {
        // Rebuilt from scratch on each call so repeated loads do not stack old words.
        flowLayout?.removeAllViews() // 每次添加数据前先清空
        val mActivity = activity
        // Without an attached activity there is no context to inflate from, and no item is added.
        if (mActivity != null) {
            for (i in dataList.indices) {
                val infalter = LayoutInflater.from(mActivity)

                //加载相关词item
                val topView = infalter?.inflate(R.layout.correct_word_view, flowLayout, false)

                //获取textview
                val tvHotSearchItem = topView?.findViewById<TextView>(R.id.tvTipsInfo)
                tvHotSearchItem?.setTextColor(Color.parseColor("#666666"))

                val text = dataList[i]
                if (!TextUtils.isEmpty(text)) {
                    // Text up to 20 units by TextLengthUtils.getLength is shown whole; longer text
                    // goes through ellipsize with the same limit.
                    if (TextLengthUtils.getLength(text) <= 20) {
                        tvHotSearchItem?.text = text
                    } else {
                        val newText = TextLengthUtils.ellipsize(text, 20)
                        tvHotSearchItem?.text = newText
                    }
                } else {
                    tvHotSearchItem?.text = ""
                }

                /*设置宽度*/
                val width = ScreenUtils.getScreenWidth() - DensityUtils3.dp2px(41f)
                // Each item is half of the screen width minus 41dp; for example, at density 3 a
                // 1080px screen gives (1080 - 123) / 2 = 478px by integer division.
                val params = LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
                tvHotSearchItem?.layoutParams = params

                flowLayout?.addView(topView)
                // The index and the TextView are captured per item, so each click reports its own
                // word and position.
                val finalTvHotSearchItem: TextView? = tvHotSearchItem
                topView?.setOnClickListener { v -> onRelateWordClick(finalTvHotSearchItem, i, v) }
            }
        }
    }

    /**
     * Builds the main list adapter over typeIds. Each row is one section whose nested RecyclerView
     * gets a fresh adapter on every bind, built over the fragment's list for that id.
     */
    fun initResultAdapter() {
        val resultAdapter: BaseAdapter2<Int> = object : BaseAdapter2<Int>(R.layout.item_search_suggestion_title, typeIds) {
            override fun bindItem(holder: BaseViewHolder2, position: Int) {
                // A null entry leaves the row as it was.
                val listId = getData(position) ?: return
                val tvName = holder.getView<TextView>(R.id.tvSearchSuggestionTitle) // 列表名
                val tvMore = holder.getView<TextView>(R.id.tvSearchSuggestionMore) // 更多跳转
                val vDivider = holder.getView<View>(io.rong.imlib.R.id.divider) // 分隔符
                tvName?.text = typeNames[listId] // 标题
                tvName?.typeface = FontManager.getInstance().getTypeface()
                tvMore?.text = typeMoreLabels[listId] // 更多文案
                // Only the last row hides its divider here; the section-0 case below hides it
                // regardless.
                if (position == itemCount - 1){
                    vDivider?.visibility = View.GONE // 底部分隔符不可见
                }else{
                    vDivider?.visibility = View.VISIBLE // 底部分隔符可见
                }
                tvName?.visibility = View.VISIBLE
                when (listId) {
                    0 -> {
                        tvName?.visibility = View.GONE
                        tvMore?.visibility = View.GONE // 纠错词跳转不可见
                        vDivider?.visibility = View.GONE
                        val rvTypeList = holder.getView<RecyclerView>(R.id.rvSearchSuggestionListView) // 获取列表
                        var isOnlyRelate = false
                        // isOnlyRelate is true when the correction word is the only section, that
                        // is when typeIds is [0].
                        if (typeIds.size == 1 && typeIds.contains(0)) {
                            isOnlyRelate = true
                        }
                        rvTypeList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        searchAdapter = SearchSuggestionAdapter(context, R.layout.item_search_sug_related_suggestion,searchKey, isOnlyRelate, relateWords)
                        searchAdapter?.setActionListener(CorrectWordClickListener())
                        rvTypeList.adapter = searchAdapter
                    }
                    1 -> {
                        tvName?.visibility = View.GONE // 标题不可见
                        // The more link appears only when the response flags more illness results.
                        tvMore?.visibility = if (searchResult?.isIllnessMore!!) View.VISIBLE else View.GONE // 有更多就显示，没有更多就不显示
                        val rvTypeList = holder.getView<RecyclerView>(R.id.rvSearchSuggestionListView) // 获取列表
                        rvTypeList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        illnessAdapter = SearchIllnessAdapter(context, R.layout.item_specilist_search_idnex, illnessList)
                        illnessAdapter?.setKeyword(searchKey)
                        rvTypeList?.adapter = illnessAdapter
                        // Opens SortSearchActivity with searchType 1 and the current keyword.
                        tvMore?.setOnClickListener { v ->
                            startActivity(Intent(context,SortSearchActivity::class.java).putExtra("searchType",1).putExtra("keyWord", searchKey))
                        }
                    }
                    2 -> {
                        tvMore?.visibility = if (searchResult?.isDoctorMore!!) View.VISIBLE else View.GONE // 有更多就显示，没有更多就不显示
                        val rvTypeList = holder.getView<RecyclerView>(R.id.rvSearchSuggestionListView) // 获取列表
                        rvTypeList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        doctorAdapter = SearchDoctorAdapter(activity, context, R.layout.item_search_doctor, doctorList)
                        // Only reports the tap; the adapter's position indexes doctorList
                        // directly.
                        doctorAdapter?.setOnItemClickListener { position, view ->
                            SensorsTracker.getInstance().trackClick("17_013_004_001_01","患者APP主端_首页搜索结果页_搜医生_医生列表_点击",
                                "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "").toString(),
                                "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                                "position_num",  "1",
                                "position_name", "医生",
                                "doctor_id", doctorList[position].id.toString(),
                                "doctor_name", doctorList[position].deparmentName,
                                "pageName", "首页搜索结果页")
                        }
                        doctorAdapter?.setKeyword(searchKey)
                        rvTypeList?.adapter = doctorAdapter
                        // Reports the event, then switches the host to tab 1; context must be a
                        // GlobalSearchActivity for the cast.
                        tvMore?.setOnClickListener {
                            SensorsTracker.getInstance().trackClick("17_013_004_002_01","患者APP主端_首页搜索结果页_搜医生_查看更多_点击",
                                "pageName", "首页搜索结果页",
                                "search_word", searchKey,
                                "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                                "position_num",  0,
                                "position_name", "全部")
                            (context as GlobalSearchActivity).setCurrentTab(1)
                        }
                    }
                    3 -> {
                        tvMore?.visibility = if (searchResult?.isGoodsMore!!) View.VISIBLE else View.GONE // 有更多就显示，没有更多就不显示
                        val rvTypeList = holder.getView<RecyclerView>(R.id.rvSearchSuggestionListView) // 获取列表
                        rvTypeList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        goodsAdapter = SearchGoodsAdapter(context, goodsList)
                        // The reported price prefers promotionPrice and falls back to retailPrice
                        // when it is null, so a null promotion with retail 59 reports 59.0; after
                        // the event the goods page opens from its htmlUrl.
                        goodsAdapter?.setOnItemClickListener { view, position ->
                            var price = goodsList[position].promotionPrice?.toDouble() ?: goodsList[position].retailPrice.toDouble()
                            SensorsTracker.getInstance().trackClick("17_013_005_001_01","患者APP主端_首页搜索结果页_搜商品_商品列表_点击",
                                "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "").toString(),
                                "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                                "position_num",  "2",
                                "position_name", "商品",
                                "sku_id", goodsList[position].goodId.toString(),
                                "sku_name", goodsList[position].goodsName.toString(),
                                "price", price.toString(),
                                "pageName", "首页搜索结果页")

                            PageJumper.openUrl(context, null, goodsList[position].htmlUrl, 1, null, false)
                        }
                        rvTypeList?.adapter = goodsAdapter
                        // Reports the event, then switches the host to tab 2 through the same cast
                        // as the doctor section.
                        tvMore?.setOnClickListener {
                            SensorsTracker.getInstance().trackClick("17_013_005_002_01","患者APP主端_首页搜索结果页_搜商品_查看更多_点击",
                                "pageName", "首页搜索结果页",
                                "search_word", searchKey,
                                "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                                "position_num",  0,
                                "position_name", "全部")
                            (context as GlobalSearchActivity).setCurrentTab(2)
                        }
                    }
                    4 -> {
                        tvMore?.visibility = if (searchResult?.isArticleMore!!) View.VISIBLE else View.GONE // 有更多就显示，没有更多就不显示
                        val rvTypeList = holder.getView<RecyclerView>(R.id.rvSearchSuggestionListView) // 获取列表
                        rvTypeList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        relateAdapter = SearchArticleAdapter2(context!!, R.layout.item_article_search, articleList)
                        relateAdapter?.setKeyword(searchKey)
                        // contentType 1 is reported as an article with content_type 1, while types
                        // 2, 3 and 4 are reported as a video with content_type 2; any other type
                        // sends nothing, and the handler opens no page itself.
                        relateAdapter?.setOnItemClickListener { index, v ->
                            val bean = articleList[index]
                            if (bean.contentType == 1) {
                                SensorsTracker.getInstance().trackClick("17_013_006_001_01","患者APP主端_首页搜索结果页_搜内容_内容列表_点击",
                                    "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "").toString(),
                                    "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                                    "position_num",  "3",
                                    "position_name", "内容",
                                    "content_type", "1",
                                    "article_id", bean.id.toString(),
                                    "article_name", "${bean.title}",
                                )
                            } else if (bean.contentType == 2 || bean.contentType == 3|| bean.contentType == 4) {
                                SensorsTracker.getInstance().trackClick("17_013_006_001_01","患者APP主端_首页搜索结果页_搜内容_内容列表_点击",
                                    "search_word", SpUtils.getPreference(activity, AppConstants.searchContentKey, "").toString(),
                                    "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                                    "position_num",  "3",
                                    "position_name", "内容",
                                    "content_type", "2",
                                    "video_id", bean.id.toString(),
                                    "video_name", "${bean.title}")
                            }
                        }
                        rvTypeList?.adapter = relateAdapter
                        // Reports the event, then switches the host to tab 3.
                        tvMore?.setOnClickListener {
                            SensorsTracker.getInstance().trackClick("17_013_006_002_01","患者APP主端_首页搜索结果页_搜内容_查看更多_点击",
                                "pageName", "首页搜索结果页",
                                "search_word", searchKey,
                                "search_id", SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString(),
                                "position_num",  0,
                                "position_name", "全部")
                            (context as GlobalSearchActivity).setCurrentTab(3)
                        }
                    }
                    else -> { }
                }
            }
        }
        // 设置主列表
        this.resultAdapter = resultAdapter
        // 设置主列表Adapter
        wordRecycler?.adapter = resultAdapter
    }

    /**
     * Nested scrolling is turned off so the recommendation list moves with its scrolling parent
     * rather than on its own.
     */
    fun initRecommendList() {
        materialRecycler?.layoutManager = LinearLayoutManager(context)
        materialRecycler?.isNestedScrollingEnabled = false
        materialAdapter = RecommendAdapter(materialList, requireActivity())
        materialRecycler?.adapter = materialAdapter
    }

    /**
     * Load-more starts disabled with no-more-data set; onSearchResultLoaded changes this after
     * each search.
     */
    override fun initViews(rootView: View) {
        super.initViews(rootView)
        wordRecycler = rootView.findViewById(R.id.rvSearchSugguestionList)
        materialRecycler = rootView.findViewById(R.id.rvSearchMaterialList)
        refreshLayout = rootView.findViewById(R.id.srlRefreshLayout)
        recommendContainer = rootView.findViewById(R.id.llySearchRecommendContainer)
        recommendTitleLayout = rootView.findViewById(R.id.llySearchRecommendTitle)
        wordLayout = rootView.findViewById(R.id.llytSearchWord)
        flowLayout = rootView.findViewById(R.id.container_flow_layout)
        relateLayout = rootView.findViewById(R.id.relateLayout)
        scrollView = rootView.findViewById(R.id.nsvContainer)
        emptyLayout = rootView.findViewById(R.id.emptyView)
        titleView = rootView.findViewById(R.id.tv_title)
        headerTitle = rootView.findViewById(R.id.tv_headerTitle)

        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(this)
        refreshLayout?.setNoMoreData(true)
        refreshLayout?.setEnableLoadMore(false)

        titleView?.typeface = FontManager.getInstance().getTypeface()
        headerTitle?.typeface = FontManager.getInstance().getTypeface()
    }

    override fun initData() {}
    /**
     * The first resume reads the activity's search text and loads everything; later resumes reload
     * only when that text has changed. Outside GlobalSearchActivity the key becomes null.
     */
    override fun onResume() {
        super.onResume()

        var activity:GlobalSearchActivity? = null

        if (requireActivity() is GlobalSearchActivity){
            activity = requireActivity() as GlobalSearchActivity
        }

        if (!isLoaded) {
            isLoaded = true
            searchKey = activity?.getSearchText()
            loadCorrectWords()
            loadRelateWords()
        } else {
            val searchKeyTemp = activity?.getSearchText()

            // Kotlin's String?.equals accepts a null receiver, so a null text against a non-null
            // key still counts as a change; case matters because ignoreCase is false.
            if (!searchKeyTemp.equals(searchKey, ignoreCase = false)) {
                searchKey = searchKeyTemp
                loadCorrectWords()
                loadRelateWords()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // wordRecycler must already be assigned by initViews; if it is null, these null-checked
        // calls do nothing.
        wordRecycler?.layoutManager = LinearLayoutManager(context)
        wordRecycler?.isNestedScrollingEnabled = false
        // Tapping the outer container reloads hints and results.
        scrollView?.setOnClickListener { v -> onContainerClick(v) }

    }

    /**
     * Adapters are created here rather than in initViews; until this runs, resultAdapter and
     * materialAdapter are null and their notify calls do nothing.
     */
    override fun lazyLoad() {
        initResultAdapter()
        initRecommendList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    /**
     * The callback receives the correction word tapped in section 0.
     */
    fun setSearchListener(mInterface: TextCallback) {
        searchListener = mInterface
    }

    /**
     * Forwards the tapped correction word to searchListener before reporting the click; a null
     * word is ignored.
     */
    inner class CorrectWordClickListener : SearchSuggestionAdapter.SuggestionClickListener {
        override fun onClick(s: String?) {
            val searchId = SpUtils.getPreference(activity, AppConstants.systemCurrentTimeMillisKey, "").toString()
            if (s != null) {
                searchListener?.accept(s)
                SensorsTracker.getInstance().trackClick("17_013_011_001_01", "患者APP主端_首页搜索结果页_词纠错_纠错词_点击"
                    , "search_word", searchKey.toString()
                    , "search_id", searchId
                    , "position_num", "0"
                    , "position_name", "全部"
                    , "relate_search_word", s
                )
            }
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(orderType: Int): SearchResultFragment? {
            val searchArticleFragment = SearchResultFragment()
            val bundle = Bundle()
            // orderType is stored in the arguments under the key mOrderType.
            bundle.putInt("mOrderType", orderType)
            searchArticleFragment.arguments = bundle
            return searchArticleFragment
        }
    }
}
