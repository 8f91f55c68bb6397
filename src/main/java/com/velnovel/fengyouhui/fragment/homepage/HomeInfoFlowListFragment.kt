/*
 * Shows one channel's information feed in a pager page, fetching pages by POST and keeping the
 * fetched rows, the adapter and the paging cursor in fragment fields so a recreated view can
 * reattach them without refetching. Pull-to-refresh and the in-list refresh row send flag "1" and
 * prepend results behind a marker row; load-more sends flag "0" and appends. The loading flag set
 * in requestList and cleared in onAfter guards every request, and refreshMode, set by whichever
 * trigger started it, is logged with the result and then cleared. Item actions from the adapter
 * are logged and drive like, follow and share requests.
 */
package com.velnovel.fengyouhui.fragment.homepage

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.SimpleTarget
import com.google.gson.Gson
import com.liaoinstan.springview.widget.SpringView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.velnovel.autoloadmoreadapter.LoadMoreAdapter
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.MainActivity
import com.velnovel.fengyouhui.activity.event.FabulousTouchEvent
import com.velnovel.fengyouhui.adapter.infoflow.InfoFlowAdapter
import com.velnovel.fengyouhui.base.BaseLazyPagerFragment
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean
import com.velnovel.fengyouhui.bean.RootBean
import com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean.Channel
import com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean.CommonConfig
import com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean.InfoFlowItemBean
import com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean.InfoFlowListBean
import com.velnovel.fengyouhui.entities.PrefKeys
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ToastUtils
import com.velnovel.fengyouhui.views.DividerItemMultiTypeDecoration
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import com.velnovel.fengyouhui.views.NoContentRecyclerView
import com.velnovel.fengyouhui.views.ProDialoging
import com.velnovel.fengyouhui.views.customJiaoziPlayer.CustomJZVideoPlayerStandard
import com.velnovel.fengyouhui.views.dialog.ShareDialog
import com.velnovel.fengyouhui.views.dialog.ShareInfo
import com.velnovel.fengyouhui.views.dialog.ShowImageDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.PostFormBuilder

import cn.jzvd.Jzvd
import cn.jzvd.JZMediaManager
import cn.jzvd.JzvdMgr

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The channel arrives as JSON in the arguments, so handleArguments must run before any request.
 * The QQ and WeChat share clients exist only after lazyLoad, and SDK calls made before that do
 * nothing because the fields are still null.
 */
class HomeInfoFlowListFragment : BaseLazyPagerFragment(), SpringView.OnFreshListener, LoadMoreAdapter.OnLoadMoreListener {
    /**
     * Parsed from the "channel" argument. Its channel_name selects special cases: "关注" takes row
     * ids from its own items and has its own empty text, and "视频" adds the video detach listener.
     */
    private var currentChannel: Channel? = null
    private var savedBundle: Bundle? = null
    private var adapter: InfoFlowAdapter? = null
    /**
     * Stays null until the first non-empty response. Null versus non-null decides whether the
     * empty tips show and whether dispatchLazyLoad reattaches an adapter.
     */
    private var items: MutableList<InfoFlowItemBean>? = null
    /**
     * True from the start of requestList until onAfter; while it is set, new calls to requestList
     * return at once and the refresh triggers skip their setup.
     */
    private var loading: Boolean = false
    private var listBean: InfoFlowListBean? = null
    /**
     * True while the update-count tip is shown. Both hideTipRunnable and onScrolled hide the tip
     * only when this is set, so the slide-out runs once per tip.
     */
    private var updateTipShowing: Boolean = false
    /**
     * Cursor sent as row_id. It starts at 0, and a null value is sent as the text "null" because
     * Int?.toString() is used. Example: after a non-"关注" response with last_row_id 120, the next
     * request sends "120".
     */
    private var lastRowId: Int? = 0
    /**
     * Label for what started the current request. It is logged as refreshMode in refreshTrigger
     * events and reset to empty in onAfter.
     */
    private var refreshMode = ""
    /**
     * Starts true, so the first created view hides the empty tips before any response. onAfter
     * sets it false; after that, a recreated view shows the tips only when items is still null.
     */
    private var emptyTipsEnabled: Boolean = true
    /**
     * Index of the marker row inserted by the last refresh, or -1 when there is none. The next
     * refresh removes the row at this index before prepending. Example: a refresh of 3 rows puts
     * the marker at index 3 and stores 3.
     */
    private var removePosition: Int = -1
    private val pageName = "APP首页"
    /**
     * Indexed by content_type - 1, so content_type 1 maps to "文章" and 7 to "直播". Lookups outside
     * 1..7 throw, except in onPictureClick, which checks the range.
     */
    private val contentTypes = arrayListOf("文章", "帖子", "医说", "视频", "疾病百科", "广告", "直播")
    private var tencent: Tencent? = null
    private var wxApi: IWXAPI? = null // 微信
    private var qqListener: QqShareListener? = null
    private val itemListener: InfoFlowAdapter.ItemListener = ItemActionListener()
    private var initialTip: Boolean = true
    private var shareDialog: ShareDialog? = null
    /**
     * Posted on tvUpdateCount 2000 ms after a tip appears. It slides the tip up 34 dp and moves
     * the list from 34 dp back to 0 over 800 ms, and it does nothing if onScrolled already hid the
     * tip.
     */
    private val hideTipRunnable = Runnable {
        if (updateTipShowing) {
            updateTipShowing = false
            val tvUpdateCount = view?.findViewById<TextView>(R.id.tvUpdateCount)
            val rvInfoFlowList = view?.findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)
            val animUp = ObjectAnimator.ofFloat(tvUpdateCount, "translationY", -DensityUtils.dp2pxFloat(34f)).apply { duration = 800L }
            val animDown = ObjectAnimator.ofFloat(rvInfoFlowList, "translationY", DensityUtils.dp2pxFloat(34f), 0f).apply { duration = 800L }
            animUp.start()
            animDown.start()
        }
    }

    override fun handleArguments(bundle: Bundle?) {
        super.handleArguments(bundle)
        savedBundle = bundle
        bundle?.let { args ->
            val json = args.getString("channel")!!
            currentChannel = CommonConfig.fromJson<Channel>(json, Channel::class.java)
        }
        // Paired with the unregister in onDestroy, so the subscription lasts for the whole
        // fragment lifetime, across view recreation.
        EventBus.getDefault().register(this)
    }

    override fun createContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_info_flow_list, container, false)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        immersionBar?.statusBarDarkFont(true, 0.2f)?.keyboardMode(3)?.init()
    }

    /**
     * Creates the QQ and WeChat clients and the QQ result listener used by the share methods.
     */
    override fun lazyLoad() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context)

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        qqListener = QqShareListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Before any request completes, emptyTipsEnabled is true and the tips stay hidden.
        // Afterwards they follow whether items was ever filled.
        if (emptyTipsEnabled) {
            requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
        } else {
            if (items != null) {
                requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.VISIBLE
            }

        }
        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).setEmptyView(requireView().findViewById<NestedScrollView>(R.id.empty_layout))
        // Only the "关注" channel replaces the empty-list text.
        if (currentChannel?.channel_name.equals("关注")) {
            requireView().findViewById<TextView>(R.id.tvEmptyTips).text = "暂无关注内容"
        }
        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<SpringView>(R.id.infoFlowSpringView).run {
            setHeader(AliHeader(this@HomeInfoFlowListFragment.context, true))
            setFooter(AliFooter(this@HomeInfoFlowListFragment.context, true))
            setType(SpringView.Type.FOLLOW)
            // The spring view's footer is turned off; more rows are requested through onLoadmore
            // and onSlideLoadMore instead.
            setEnableFooter(false)
            setListener(this@HomeInfoFlowListFragment)
        }

        (requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // 在 onViewCreated 中调用，如果可见则提前加载
        if (userVisibleHint) {
            // Starts loading at once when the page is already visible at view creation, rather
            // than waiting for a visibility change.
            dispatchLazyLoad()
        }
    }

    /**
     * For a freshly created and still empty list, chooses between the first load and reattaching
     * data kept in the fields.
     */
    override fun dispatchLazyLoad() {
        super.dispatchLazyLoad()
        if (loading) {
            return
        }
        // Both views must exist; before onViewCreated or after the view is destroyed, nothing
        // happens.
        if (view?.findViewById<SpringView>(R.id.infoFlowSpringView) != null && view?.findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList) != null) {
            if (requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).childCount == 0) {
                // items is null only until the first non-empty response, so this branch covers a
                // page that has never shown data.
                if (items == null) {
                    requireView().findViewById<SpringView>(R.id.infoFlowSpringView)?.d()
                } else {
                    // A recreated view has a new RecyclerView, so the 14 dp divider, the adapter
                    // and the video listener that requestList gave the old list are added again
                    // with the same settings.
                    requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).addItemDecoration(
                        DividerItemMultiTypeDecoration(context, 1,
                            resources.getDrawable(R.drawable.shape_eeeeee_fill),
                            DensityUtils.dp2px(14f)))
                    adapter?.attachTo(requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList))
                    requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter = adapter
                    addVideoAttachListener()
                }
            }
        }

    }

    /**
     * Lets the host label the next request. onRefresh keeps a label already set here rather than
     * overwriting it with "下拉刷新".
     */
    fun setRefreshMode(mode: String) {
        this.refreshMode = mode
    }

    fun getRefreshMode(): String {
        return refreshMode
    }

    fun setEmptyTipsEnabled(enabled: Boolean) {
        this.emptyTipsEnabled = enabled
    }

    /**
     * While touching is true, the list layout is frozen and the pull-down header is disabled, so
     * the list neither scrolls nor refreshes. Both are restored when an event arrives with
     * touching false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFabulousTouchEvent(fabulousTouchEvent: FabulousTouchEvent) {
        view?.findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList)?.setLayoutFrozen(fabulousTouchEvent.touching)
        view?.findViewById<SpringView>(R.id.infoFlowSpringView)?.setEnableHeader(!fabulousTouchEvent.touching)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun setListBean(listBean: InfoFlowListBean?) {
        this.listBean = listBean
    }

    fun setAdapter(adapter: InfoFlowAdapter?) {
        this.adapter = adapter
    }

    fun getAdapter(): InfoFlowAdapter? {
        return adapter
    }

    fun setItems(items: MutableList<InfoFlowItemBean>?) {
        this.items = items
    }

    fun getItems(): MutableList<InfoFlowItemBean>? {
        return items
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean {
        return loading
    }
    fun getChannel(): Channel? {
        return currentChannel
    }

    fun setLastRowId(lastRowId: Int?) {
        this.lastRowId = lastRowId
    }

    /**
     * Sends one page request for the current channel. A call made while another request is in
     * flight returns at once, and loading is cleared in onAfter.
     */
    private fun requestList(flag: String) {
        if (loading) {
            return
        }
        loading = true
        // The "关注" channel pages by its own rows' dynamic_id instead of a server cursor. Example:
        // with ids [90, 85, 70], a refresh sends row_id 90 and a load-more sends 70. With no
        // items, the current lastRowId is sent unchanged.
        if (currentChannel?.channel_name.equals("关注")) {
            if (items != null && items!!.isNotEmpty()) {
                // 0上滑加载 1下拉刷新
                if ("1" == flag) {
                    lastRowId = items!!.firstOrNull()?.dynamic_id
                } else {
                    lastRowId = items!!.lastOrNull()?.dynamic_id
                }
            }
        }
        OkHttpUtils.post()
            .url(ApiUrls.INFO_FLOW_LIST)
            .addParams("channel_id", currentChannel?.id.toString())
            .addParams("row_id", lastRowId.toString())
            .addParams("flag", flag)
            .tag(this)
            .build()
            .execute(object : ResultCallback<RootBean<InfoFlowListBean>>() {
                // On a network error the footer goes to state 2 and a refreshTrigger event logs
                // zero rows. The same handling repeats below for an unsuccessful status and for a
                // missing result_info.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    adapter?.setFooterState(2)
                    adapter?.notifyDataSetChanged()
                    logEvent("refreshTrigger",
                        "pageName", pageName,
                        "refreshMode", refreshMode,
                        "recommendNumber", 0)
                }

                override fun onResponse(success: Boolean, response: RootBean<InfoFlowListBean>?, request: Request?, httpResponse: Response?) {
                    // A response that arrives after the view is gone is dropped.
                    if (this@HomeInfoFlowListFragment.view == null) {
                        return
                    }
                    // Any status other than the exact text "SUCCESS", including a null response or
                    // a null status, is handled like a network error.
                    if (response == null || response.result_status == null || "SUCCESS" != response.result_status) {
                        adapter?.setFooterState(2)
                        adapter?.notifyDataSetChanged()
                        logEvent("refreshTrigger",
                            "pageName", pageName,
                            "refreshMode", refreshMode,
                            "recommendNumber", 0)
                        return
                    }
                    if (response.result_info != null) {
                        setListBean(response.result_info)
                        // A null adapter means no rows have been shown yet, so this is treated as
                        // the first successful load whatever the flag.
                        if (adapter == null) {
                            // An empty first page leaves items null, so the empty tips stay
                            // visible and the tip reads "没有更新的内容了".
                            if (response.result_info?.list == null || response.result_info!!.list!!.isEmpty()) {
                                showUpdateTip(true, 0)
                            } else {
                                setItems(response.result_info!!.list)
                                // The adapter is built only while a context exists. It receives
                                // the list, the item listener, the list view and this fragment,
                                // and getChannel()!! requires a parsed channel.
                                this@HomeInfoFlowListFragment.context?.let {
                                    adapter = InfoFlowAdapter(it, getChannel()!!, getItems()!!, getItemListener(),
                                        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList) as RecyclerView, this@HomeInfoFlowListFragment)
                                    adapter?.setFooterState(0)
                                    requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).addItemDecoration(
                                        DividerItemMultiTypeDecoration(it, 1,
                                            resources.getDrawable(R.drawable.shape_eeeeee_fill),
                                            DensityUtils.dp2px(14f)))
                                    requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).adapter = adapter
                                    addVideoAttachListener()
                                }
                                // Example: a first page of 10 rows shows "有10条更新".
                                showUpdateTip(true, getItems()!!.size)
                            }
                        } else {
                            // On an empty later page, the tip shows only for a refresh. For a
                            // load-more with rows present, the footer switches to state 1 once,
                            // and the list scrolls to index items.size, one past the last row.
                            if (response.result_info?.list == null || response.result_info!!.list!!.isEmpty()) {
                                showUpdateTip(flag == "1", 0)
                                if ("0" == flag && !getItems().isNullOrEmpty()) {
                                    if (adapter?.getFooterState() != 1) {
                                        adapter?.setFooterState(1)
                                        adapter?.notifyDataSetChanged()
                                        requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).scrollToPosition(getItems()!!.size)
                                    }
                                }
                            } else {
                                // A refresh removes the previous marker, prepends the new rows,
                                // inserts a fresh marker right after them and scrolls to the top.
                                // Example: 3 new rows take indices 0-2, the marker goes to index 3
                                // and removePosition becomes 3. Because load-more only appends,
                                // the marker is still at index 3 when the next refresh removes it.
                                if ("1" == flag) {
                                    // A stored position of 0 or -1 removes nothing.
                                    if (getRemovePosition() > 0) {
                                        getItems()?.removeAt(getRemovePosition())
                                    }
                                    getItems()?.addAll(0, response.result_info!!.list!!)
                                    // The marker is a copy of the last new row made by a JSON
                                    // round trip through Gson, so setting content_type -1 and
                                    // refresh on it leaves the real row untouched.
                                    val json: String = response.result_info!!.list!!.last().toJson()
                                    val refreshItemBean: InfoFlowItemBean = Gson().fromJson(json, InfoFlowItemBean::class.java)
                                    refreshItemBean.content_type = -1
                                    refreshItemBean.refresh = true
                                    getItems()?.add(response.result_info!!.list!!.size, refreshItemBean)
                                    adapter?.notifyDataSetChanged()
                                    requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).scrollToPosition(0)
                                    setRemovePosition(response.result_info!!.list!!.size)
                                } else {
                                    // Load-more appends after the existing rows and resets the
                                    // footer to state 0.
                                    getItems()?.addAll(response.result_info!!.list!!)
                                    adapter?.let {
                                        it.setFooterState(0)
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                                // Example: a refresh returning 5 rows shows "有5条更新". A load-more
                                // passes false here and shows no tip.
                                showUpdateTip(flag == "1", response.result_info!!.list!!.size)
                            }
                        }
                        // Other channels take the server's last_row_id as the next cursor and keep
                        // the old one when it is null. "关注" derives its cursor from its items at
                        // request time instead.
                        if (getChannel()?.channel_name != "关注") {
                            response.result_info?.last_row_id?.let { setLastRowId(it) }
                        }
                        // recommendNumber is the count of rows in this response, or 0 when the
                        // list is null or empty.
                        logEvent("refreshTrigger",
                            "pageName", pageName,
                            "refreshMode", refreshMode,
                            "recommendNumber", if (response.result_info?.list.isNullOrEmpty()) 0 else response.result_info?.list?.size)
                    } else {
                        adapter?.setFooterState(2)
                        adapter?.notifyDataSetChanged()
                        logEvent("refreshTrigger",
                            "pageName", pageName,
                            "refreshMode", refreshMode,
                            "recommendNumber", 0)
                    }
                }

                // Runs once the request ends, on success or failure. It sets the empty tips from
                // whether items exists, stops onViewCreated's initial hiding, and clears both
                // loading and refreshMode so the next trigger starts fresh.
                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    this@HomeInfoFlowListFragment.view?.findViewById<SpringView>(R.id.infoFlowSpringView)?.a()
                    if (getItems() != null) {
                        this@HomeInfoFlowListFragment.view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.GONE
                    } else {
                        this@HomeInfoFlowListFragment.view?.findViewById<LinearLayout>(R.id.llEmptyListTips)?.visibility = View.VISIBLE
                    }
                    setEmptyTipsEnabled(false)
                    setLoading(false)
                    setRefreshMode("")
                }
            })
    }

    /**
     * Only the "视频" channel gets the detach listener, which handles video rows leaving the window.
     */
    private fun addVideoAttachListener() {
        if (currentChannel?.channel_name == "视频") {
             requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).addOnChildAttachStateChangeListener(VideoDetachListener())
        }
    }

    fun setRemovePosition(removePosition: Int) {
        this.removePosition = removePosition
    }

    fun getRemovePosition(): Int {
        return removePosition
    }

    fun getPageName(): String {
        return pageName
    }

    fun getContentTypes(): ArrayList<String> {
        return contentTypes
    }

    fun getItemListener(): InfoFlowAdapter.ItemListener {
        return itemListener
    }

    /**
     * Adapter-driven load-more keeps any refreshMode already set, unlike onSlideLoadMore, which
     * labels the request "上滑加载".
     */
    override fun onLoadmore() {
        requestList("0")
    }

    /**
     * "下拉刷新" is applied only when idle and when no other label is set, so a label such as
     * "上次看到这刷新" from onRefreshTriggered survives. requestList still returns at once if a request
     * is running.
     */
    override fun onRefresh() {
        if (!loading) {
            if (refreshMode.isEmpty()) {
                refreshMode = "下拉刷新"
            }
        }
        requestList("1")
    }

    // 上拉加载
    override fun onSlideLoadMore() {
        if (!loading) {
            refreshMode = "上滑加载"
            requestList("0")
        }
    }

    /**
     * Attach events need no work; only detachment is handled.
     */
    private inner class VideoDetachListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            view.findViewById<CustomJZVideoPlayerStandard?>(R.id.videoPlayer)?.let {
                // The row's video is released only when its player holds the source returned by
                // JZMediaManager.getCurrentUrl() and the player from JzvdMgr.getCurrentJzvd() is not in currentScreen 2. All players are
                // released together.
                if (it.jzDataSource != null && it.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    val jzvd = JzvdMgr.getCurrentJzvd()
                    if (jzvd != null && jzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN)
                        Jzvd.releaseAllVideos()
                }
            }
        }

        override fun onChildViewAttachedToWindow(view: View) {

        }
    }


    fun setUpdateTipShowing(updateTipShowing: Boolean) {
        this.updateTipShowing = updateTipShowing
    }

    fun isUpdateTipShowing(): Boolean{
        return updateTipShowing
    }
    /**
     * Does nothing unless shouldShow is true. shuliang is the number of new rows, and 0 gives
     * "没有更新的内容了". The method resets the tip to offset 0, pushes the list down 34 dp without
     * animation and restarts the 2000 ms hide timer, so a second tip shown before the first hides
     * stays up for another full 2 s.
     */
    private fun showUpdateTip(shouldShow: Boolean, shuliang: Int) {
        (shouldShow == true).takeIf { it } ?: return
        initialTip = false
        (view?.findViewById<TextView>(R.id.tvUpdateCount) != null).takeIf { it } ?: return
        requireView().findViewById<TextView>(R.id.tvUpdateCount).text = if (shuliang != 0) "有${shuliang}条更新" else "没有更新的内容了"
        requireView().findViewById<TextView>(R.id.tvUpdateCount).visibility = View.VISIBLE
        if (!initialTip) {
            ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.tvUpdateCount), "translationY", 0F).apply { duration = 0L }.start()
        }
        ObjectAnimator.ofFloat(requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList), "translationY", DensityUtils.dp2pxFloat(34f)).apply { duration = 0L }.start()
        updateTipShowing = true
        requireView().findViewById<TextView>(R.id.tvUpdateCount).removeCallbacks(hideTipRunnable)
        requireView().findViewById<TextView>(R.id.tvUpdateCount).postDelayed(hideTipRunnable, 2000L)
    }


    /**
     * Any scroll callback with an offset above 0 while a tip shows cancels the pending hide and
     * runs the same 800 ms slide-out as hideTipRunnable at once.
     */
    override fun onScrolled(percentage: Int, offset: Int) {
        if (updateTipShowing && offset > 0) {
            val tvUpdateCount = requireView().findViewById<TextView>(R.id.tvUpdateCount)
            tvUpdateCount.removeCallbacks(hideTipRunnable)
            updateTipShowing = false
            val animUp = ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.tvUpdateCount), "translationY", -DensityUtils.dp2pxFloat(34f)).apply { duration = 800L }
            val animDown = ObjectAnimator.ofFloat(requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList), "translationY", DensityUtils.dp2pxFloat(34f), 0f).apply { duration = 800L }
            animUp.start()
            animDown.start()
        }
    }

    /**
     * Handles the server reply for a zan request on one row. Flag "1" adds one to zan_num; any
     * other value subtracts one, clamped at 0, so zan_num 0 with flag "0" stays 0. is_zan becomes
     * Integer.parseInt(flag), so the flag must be numeric. The views are updated only while the
     * row is still in items, and a null response changes nothing.
     */
    private inner class FabulousCallback(private val itemBean: InfoFlowItemBean,
                                         private val flag: String,
                                         private val ivFabulous: ImageView,
                                         private val tvFabulous: TextView) : ResultCallback<RootBean<GetVerifyCodeBean>>() {
        override fun onResponse(success: Boolean, response: RootBean<GetVerifyCodeBean>?, request: Request?, httpResponse: Response?) {
            if (response == null) {
                return
            }
            val isSuccess = "SUCCESS" == response.result_status
            if (isSuccess) {
                itemBean.set_zan(Integer.parseInt(flag))
                if ("1" == flag) {
                    itemBean.zan_num = itemBean.zan_num + 1
                } else {
                    itemBean.zan_num = if (itemBean.zan_num - 1 < 0) 0 else itemBean.zan_num - 1
                }
                val index = items?.indexOf(itemBean)
                if (index != null && index >= 0) {
                    if (itemBean.is_zan() == 1) {
                        ivFabulous.setImageResource(R.drawable.ic_fabulous_selected)
                    } else {
                        ivFabulous.setImageResource(R.drawable.ic_fabulous)
                    }
                    tvFabulous.text = itemBean.zan_num.toString()
                }
            } else {
                // On failure the server's error_msg is toasted, and error_code "FAIL" also clears
                // the stored user info.
                val resultInfo = response.result_info
                ToastUtils.show(this@HomeInfoFlowListFragment.context, "${resultInfo?.error_msg}")
                if ("FAIL" == resultInfo?.error_code) {
                    SpUtils.clearUserInfo(this@HomeInfoFlowListFragment.context)
                }
            }
        }
    }

    /**
     * On success the row's attention flag becomes 1 for toggle "1" and 0 otherwise, and the row is
     * redrawn through notifyItemChanged if it is still in items. On failure the error is toasted,
     * and error_code "WB0015" clears the stored user info.
     */
    private inner class AttentionCallback(private val toggle: String,
                                          private val itemBean: InfoFlowItemBean,
                                          context: Context?, dialog: ProDialoging?) :
        ResultCallback<RootBean<GetVerifyCodeBean>>(context, dialog) {
        override fun onResponse(success: Boolean, response: RootBean<GetVerifyCodeBean>, request: Request?, httpResponse: Response?) {
            val isSuccess = "SUCCESS" == response.result_status
            if (isSuccess) {
                itemBean.set_attention_user(if ("1" == toggle) 1 else 0)
                val index = items?.indexOf(itemBean)
                if (index != null) {
                    if (index >= 0) {
                        adapter?.notifyItemChanged(index)
                    }
                }
            } else {
                ToastUtils.show(this@HomeInfoFlowListFragment.context, "${response.result_info.error_msg} ")
                if ("WB0015" == response.result_info.error_code) {
                    SpUtils.clearUserInfo(this@HomeInfoFlowListFragment.context)
                }
            }
        }
    }

    /**
     * Receives row actions from InfoFlowAdapter. Most handlers only log analytics events tagged
     * with pageName and the channel name; the like, follow and share handlers also send requests.
     */
    private inner class ItemActionListener : InfoFlowAdapter.ItemListener {
        /**
         * Events identify content by its dynamic_id as text.
         */
        private fun InfoFlowItemBean.toContentId(): String {
            return "${this.dynamic_id}"
        }

        override fun onContentClick(itemBean: InfoFlowItemBean) {
            logEvent("contentClick",
                "pageName", pageName,
                "contentType", contentTypes[itemBean.content_type - 1],
                "sortName", currentChannel?.channel_name,
                "contentID", itemBean.toContentId(),
                "contentTitle", "${itemBean.dynamic_title}")
        }

        override fun onVideoPlay(itemBean: InfoFlowItemBean, playTime: String?) {
            logEvent("videoPlay",
                "pageName", pageName,
                "contentID", itemBean.toContentId(),
                "contentTitle", "${itemBean.dynamic_title}",
                "playTime", playTime)
        }

        /**
         * Channel 5 opens ShareDialog and leaves logging and requestArticle to ShareClickListener.
         * Channel 1 shares to WeChat scene 1, 2 to scene 0, 3 to QQ and 4 to Qzone. Any other
         * channel still calls requestArticle and logs a null shareChannel.
         */
        override fun onShare(itemBean: InfoFlowItemBean, channel: Int) {
            val shareInfo = ShareInfo(itemBean.fysShareInfo.title, itemBean.fysShareInfo.desc, itemBean.fysShareInfo.url, itemBean.fysShareInfo.img)
            if (channel == 5) {
                // The cast requires the fragment to be hosted by MainActivity; any other host
                // throws ClassCastException.
                shareDialog = ShareDialog(context as MainActivity, shareInfo)
                shareDialog?.setCancelable(true)
                shareDialog?.show()
                shareDialog?.setOnShareClickListener(ShareClickListener(itemBean))
                return
            }
            requestArticle(itemBean.dynamic_id.toString())
            var channelName: String? = null
            when (channel) {
                1 -> {
                    channelName = "微信"
                    shareToWeChat(1, shareInfo)
                }
                2 -> {
                    channelName = "微信好友"
                    shareToWeChat(0, shareInfo)
                }
                3 -> {
                    channelName = "qq好友"
                    shareToQQ(shareInfo)
                }
                4 -> {
                    channelName = "qq空间"
                    shareToQzone(shareInfo)
                }
            }
            logEvent("shareClick",
                "pageName", pageName,
                "contentID", itemBean.toContentId(),
                "contentType", contentTypes[itemBean.content_type - 1],
                "sortName", currentChannel?.channel_name,
                "shareChannel", channelName,
                "contentTitle", "${itemBean.dynamic_title}")
        }

        /**
         * The checks run in order, so content_type 3 wins over video_style 1, which wins over
         * content_type 2. Example: content_type 2 with video_style 1 logs "机构号" and circle_name.
         * Other combinations log null user fields.
         */
        override fun onUserClick(itemBean: InfoFlowItemBean) {
            var userType: String? = null
            var userName: String? = null
            if (itemBean.content_type == 3) {
                userType = "医生"
                userName = itemBean.user_name
            } else if (itemBean.video_style == 1) {
                userType = "机构号"
                userName = itemBean.circle_name
            } else if (itemBean.content_type == 2) {
                userType = "用户"
                userName = itemBean.user_name
            }
            logEvent("userClick",
                "pageName", pageName,
                "userType", userType,
                "userName", userName,
                "sortName", currentChannel?.channel_name,
                "contentID", itemBean.toContentId(),
                "contentType", contentTypes[itemBean.content_type - 1],
                "contentTitle", "${itemBean.dynamic_title}"
            )
        }

        /**
         * The image dialog opens before logging. For content_type outside 1..7, this handler logs
         * an empty contentType.
         */
        override fun onPictureClick(itemBean: InfoFlowItemBean, urls: Array<String>, pos: Int) {
            ShowImageDialog(context, urls, pos).show()
            val contentType = itemBean.content_type
            logEvent("pictureClick",
                "pageName", pageName,
                "contentID", itemBean.toContentId(),
                "contentTitle", "${itemBean.dynamic_title}",
                "sortName", currentChannel?.channel_name,
                "contentType", if (1 <= contentType && 7 >= contentType) contentTypes[contentType - 1] else "")
        }

        override fun onCommentClick(itemBean: InfoFlowItemBean) {
            logEvent("commentClick",
                "pageName", pageName,
                "contentID", itemBean.toContentId(),
                "contentType", contentTypes[itemBean.content_type - 1],
                "sortName", currentChannel?.channel_name,
                "contentTitle", "${itemBean.dynamic_title}")
        }

        /**
         * Sends the request with the stored token, or "" if none is stored. thumbClick is logged
         * only for flag "1", right away and before the server replies.
         */
        override fun onFabulousClick(flag: String, itemBean: InfoFlowItemBean, ivFabulous: ImageView, tvFabulous: TextView) {
            var token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
            OkHttpUtils.post()
                .url(ApiUrls.ARTICLE_ZAN)
                .addParams("article_id", itemBean.dynamic_id.toString())
                .addParams("type", flag)
                .addParams("token", token)
                .tag(context)
                .build()
                .execute(FabulousCallback(itemBean, flag, ivFabulous, tvFabulous))
            if ("1" == flag) {
                logEvent("thumbClick",
                    "pageName", pageName,
                    "contentID", itemBean.toContentId(),
                    "contentType", contentTypes[itemBean.content_type - 1],
                    "sortName", currentChannel?.channel_name,
                    "contentTitle", "${itemBean.dynamic_title}")
            }
        }

        /**
         * changeTab picks the endpoint. True posts user_id with an empty qrcode to
         * ATTENTION_BY_USER_ID; false posts the same user id as "id" to ATTENTION_BY_ID. Both
         * requests add the token and toggle.
         */
        override fun onAttentionToggle(toggle: String, itemBean: InfoFlowItemBean, changeTab: Boolean) {
            var token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
            var url: String? = null
            val paramsBuilder : PostFormBuilder = PostFormBuilder()
            if (changeTab) {
                paramsBuilder.addParams("user_id", itemBean.user_id)
                paramsBuilder.addParams("qrcode", "")
                url = ApiUrls.ATTENTION_BY_USER_ID
            } else {
                paramsBuilder.addParams("id", itemBean.user_id)
                url = ApiUrls.ATTENTION_BY_ID
            }
            paramsBuilder.addParams("token", token)
            paramsBuilder.addParams("toggle", "${toggle}")
            paramsBuilder.url(url).tag(this).build().execute(AttentionCallback(toggle, itemBean, context, null))
        }

        /**
         * Ignored while a request runs. Otherwise it labels the request "上次看到这刷新" and scrolls the
         * list to the top before calling the spring view's d().
         */
        override fun onRefreshTriggered(refreshFlag: Int) {
            if (!isLoading()) {
                setRefreshMode("上次看到这刷新")
                requireView().findViewById<NoContentRecyclerView>(R.id.rvInfoFlowList).scrollToPosition(0)
                requireView().findViewById<SpringView>(R.id.infoFlowSpringView).d()
            }
        }

        /**
         * Logs the share with the channel name reported by the dialog, then calls requestArticle,
         * as onShare does for the direct channels.
         */
        private inner class ShareClickListener(private val itemBean: InfoFlowItemBean) : ShareDialog.OnShareClickListener {
            override fun onShareClick(channelName: String?) {
                logEvent("shareClick",
                    "pageName", pageName,
                    "contentID", itemBean.toContentId(),
                    "contentType", contentTypes[itemBean.content_type - 1],
                    "sortName", currentChannel?.channel_name,
                    "shareChannel", channelName,
                    "contentTitle", "${itemBean.dynamic_title}")
                requestArticle(itemBean.dynamic_id.toString())
            }
        }
    }

    /**
     * Nothing is sent until Glide delivers the image from shareInfoBean.img. The image is then
     * scaled to a 150 x 150 thumbnail and sent with the link, title, description and the given
     * scene.
     */
    fun shareToWeChat(scene: Int, shareInfoBean: ShareInfo) {//分享的场景 0:好友,1:朋友圈
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareInfoBean.url
        val msg = WXMediaMessage(webpage)
        msg.title = shareInfoBean.title

        msg.description = shareInfoBean.content
        com.bumptech.glide.Glide.with(context).asBitmap().load(shareInfoBean.img).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
                msg.setThumbImage(thumbBmp)
                val req = SendMessageToWX.Req()
                req.transaction = "live_receive_coupon_share_call_back_transaction" // 唯一标识
                req.message = msg
                req.scene = scene
                wxApi?.sendReq(req)
            }
        })
    }

    /**
     * Passes title, image, link and summary in a Bundle with fixed site and appName values; the
     * SDK reports the result to qqListener.
     */
    fun shareToQQ(shareInfoBean: ShareInfo) {
        val bundle = Bundle()
        bundle.putString("title", shareInfoBean.title)
        bundle.putString("imageUrl", shareInfoBean.img)
        bundle.putString("targetUrl", shareInfoBean.url)
        bundle.putString("summary", shareInfoBean.content)
        bundle.putString("site", "2222")
        bundle.putString("appName", "示例应用")
        tencent?.shareToQQ(activity, bundle, qqListener)
    }

    /**
     * Qzone takes its image as a one-element list under "imageUrl" rather than a single string.
     */
    fun shareToQzone(shareInfoBean: ShareInfo) {
        val arrayList = ArrayList<String>()
        arrayList.add(shareInfoBean.img)
        val bundle = Bundle()
        bundle.putString("title", shareInfoBean.title)
        bundle.putString("summary", shareInfoBean.content)
        bundle.putString("targetUrl", shareInfoBean.url)
        bundle.putStringArrayList("imageUrl", arrayList)
        tencent?.shareToQzone(activity, bundle, qqListener)
    }

    /**
     * Only cancellation gives feedback, a "分享取消" toast; completion and errors produce nothing.
     */
    private inner class QqShareListener : IUiListener {
        override fun onComplete(o: Any) {

        }

        override fun onError(uiError: UiError) {

        }

        override fun onCancel() {
            ToastUtils.show(activity, "分享取消")
        }
    }

}
