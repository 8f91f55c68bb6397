/*
 * Runs the app's home screen: loadHomePage posts the stored token to the home index endpoint, then
 * fills the search hint, the tool grid, the internet hospital image and the channel ViewPager from
 * the HomePageBean it receives. Tool taps go through toolClickListener, which opens a screen via
 * handleToolSkip and reports the tap via onToolUpdated. EventBus events from the channel and tool
 * editing screens rebuild the pages or the grid in place, and a login event reloads everything.
 * The flags loading and toolsLoading drop overlapping requests, and needRefresh makes onResume
 * reload the user's tools after a tool has been tapped.
 */
package com.velnovel.fengyouhui.fragment.homepage

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.zhy.http.okhttp.OkHttpUtils
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.MainActivity
import com.velnovel.fengyouhui.activity.event.FabulousTouchEvent
import com.velnovel.fengyouhui.activity.model.LoginEvent
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarDetectingActivity
import com.velnovel.fengyouhui.activity.bloodsugar.DynamicBloodSugarFirstDetectActivity
import com.velnovel.fengyouhui.activity.bloodsugar.RecordBloodSugarHomeAct
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity
import com.velnovel.fengyouhui.activity.doctor.FindDoctorIndexActivity
import com.velnovel.fengyouhui.activity.home.CheckPurineActivity
import com.velnovel.fengyouhui.activity.home.CurveValueAC
import com.velnovel.fengyouhui.activity.home.GlobalSearchActivity
import com.velnovel.fengyouhui.activity.home.ScanQRCodeActivity
import com.velnovel.fengyouhui.activity.message.HealthServiceActivity
import com.velnovel.fengyouhui.activity.movement.MovementActivity
import com.velnovel.fengyouhui.activity.mychannel.MyChannelActivity
import com.velnovel.fengyouhui.activity.tookiit.ToolKitActivity
import com.velnovel.fengyouhui.adapter.toolkit.ToolAdapter
import com.velnovel.fengyouhui.base.BaseLazyFragment
import com.velnovel.fengyouhui.bean.RootBean
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData
import com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean.Channel
import com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean.HomePageBean
import com.velnovel.fengyouhui.bean.mychannel.MyChannelEventBean
import com.velnovel.fengyouhui.bean.mychannel.MyToolsEventBean
import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean
import com.velnovel.fengyouhui.entities.PrefKeys
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.net.ActivityRouter
import com.velnovel.fengyouhui.stepcount.step.db.StepManager
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ToastUtils
import com.velnovel.fengyouhui.views.dialog.ShowNewFunctionDialog
import kotlinx.android.synthetic.main.fragment_home_info_flow.*
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.ArrayList

/**
 * Acts as its own page change listener for the channel ViewPager and its own click listener for
 * the header views, so onPageSelected and onClick both work on the shared channel and page state
 * below.
 */
class HomeInfoFlowFragment : BaseLazyFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Assigned only in showChannelPages and updateChannels, so reading it before a channel list
     * has been shown throws.
     */
    lateinit var viewPagerAdapter: ChannelPagerAdapter//ViewPager适配器
    /**
     * Set at the start of loadHomePage and cleared in the callback's onAfter; while it is true,
     * further calls return at once, so extra requests are dropped rather than queued.
     */
    var loading = false//正在请求数据
    var toolsLoading = false//正在请求工具
    var toolsAdapter: ToolAdapter? = null
    /**
     * Set on every tool tap; onResume reloads the tool list once when it is true and then clears
     * it.
     */
    var needRefresh = false
    /**
     * Index into channelTitles, channels and fragments; kept in step by showChannelPages,
     * onPageSelected and updateChannels.
     */
    private var currentPage: Int = 0
    /**
     * Stays null until a response carrying result_info arrives, and serves as the "page has
     * loaded" check for the error view, onHiddenChanged and several click handlers.
     */
    var homePageBean: HomePageBean? = null
    /**
     * Cached here; loadHomePage always re-reads it, while onToolUpdated only reads it again when
     * it is empty.
     */
    private var token: String? = ""//登录token
    /**
     * showTools replaces this reference, but loadMyTools and setToolsList clear and refill it in
     * place and then notify the existing adapter.
     */
    var myTools = mutableListOf<ToolKitResultBean.ToolBean>()
    /**
     * fragments, channelTitles and channels are parallel lists indexed by page position, rebuilt
     * together each time the channels change.
     */
    var fragments: MutableList<Fragment>? = ArrayList()//viewpager展示的fragment
    private var channelTitles: MutableList<String>? = ArrayList()
    private var channels: List<Channel>? = ArrayList()
    val pageName = "APP首页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; the @Subscribe methods below are delivered on the
        // main thread.
        EventBus.getDefault().register(this)
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_home_info_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutSearch = ll_home_search_bar
        // Pads the search bar for the status bar height, so the header sits below the system
        // icons.
        ImmersionBar.setTitleBar(activity, layoutSearch)
        // Glide is only started while the fragment is attached to an activity.
        activity?.let {
            Glide.with(it).load(R.drawable.gold_coin).into(iv_sign)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again without any loaded data, it tries again; the
        // loading flag keeps this from overlapping a request that is still running.
        if (!hidden && homePageBean == null) {
            loadHomePage()
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        // Uses a dark status bar font with 0.2f as the alpha argument, and keeps the soft keyboard
        // hidden.
        mImmersionBar.statusBarDarkFont(true, 0.2f).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN).init()
    }

    override fun bindClickListeners() {
        // All six views share onClick, which switches on the view id.
        ll_scan.setOnClickListener(this)
        tv_home_search.setOnClickListener(this)
        ll_sign.setOnClickListener(this)
        ivAddChannel.setOnClickListener(this)
        tvErrorRetry.setOnClickListener(this)
        ivInternetHospital.setOnClickListener(this)
    }

    //请求首页信息
    fun loadHomePage() {
        // Returns at once if a request is already running, so repeated triggers such as retry,
        // login or becoming visible send only one request.
        if (loading) {
            return
        }
        loading = true
        // Read from preferences on each load so that a login picks up the new token; the default
        // is used when none is stored.
        token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
        OkHttpUtils.post()
                .url(ApiUrls.HOME_PAGE_INDEX)
                .addParams("token", token)
                .tag(this@HomeInfoFlowFragment)
                .build()
                .execute(object : ResultCallback<RootBean<HomePageBean?>?>() {
                    override fun onAfter(id: Int) {
                        super.onAfter(id)
                        // Runs when the request has finished, which frees the guard so the next
                        // loadHomePage call can send again.
                        loading = false;
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        // The error panel is shown only when nothing has ever loaded; after a
                        // first success, later failures keep the old content on screen. The null
                        // check covers the view not being there.
                        if (homePageBean == null && llNetError != null) {
                            llNetError.visibility = View.VISIBLE
                        }
                    }

                    override fun onResponse(isSuccess: Boolean, response: RootBean<HomePageBean?>?, request: Request?, httpResponse: Response?) {
                        // A missing body or missing result_info counts as a failure in the same
                        // way as onError.
                        if (response == null || response.result_info == null) {
                            if (homePageBean == null && llNetError != null) {
                                llNetError.visibility = View.VISIBLE
                            }
                            return
                        }
                        if (homePageBean == null && llNetError != null) {
                            llNetError.visibility = View.GONE
                        }
                        // Assigned before the status check, so any response with result_info
                        // counts as loaded, even when result_status is not SUCCESS.
                        homePageBean = response.result_info;
                        if ("SUCCESS" == response.result_status) {
                            // An empty or null defaultText falls back to the fixed hint text.
                            if (TextUtils.isEmpty(homePageBean?.defaultText)) {
                                tv_home_search.text = "输入关键字查询"
                            } else {
                                tv_home_search.text = homePageBean?.defaultText
                            }
                            //展示工具
                            showTools(homePageBean!!.toolList.toMutableList())
                            // The image comes from the internetHospital field; tapping it opens
                            // internetHospitalUrl in onClick.
                            ImageLoader.loadImage(context, homePageBean?.internetHospital, ivInternetHospital)
                            //显示首页栏目分页
                            if (homePageBean?.channelList != null) {
                                // The channel pager is left untouched when channelList is absent.
                                showChannelPages()
                            }
                            // The new-function dialog appears on every successful load that has
                            // newToolTip set, not just once.
                            if (homePageBean?.newToolTip!!) {
                                ShowNewFunctionDialog(context).show()
                            }
                        }
                    }

                })
    }

    //请求我的小工具
    private fun loadMyTools() {
        // Only onResume calls this, after a tool tap has set needRefresh.
        if (toolsLoading) {
            return
        }
        toolsLoading = true
        val token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
        OkHttpUtils.post()
                .url(ApiUrls.MY_TOOL_LIST)
                .addParams("token", token)
                .tag(this@HomeInfoFlowFragment)
                .build()
                .execute(object : ResultCallback<RootBean<ToolKitResultBean?>?>() {
                    override fun onAfter(id: Int) {
                        super.onAfter(id)
                        toolsLoading = false;
                    }

                    override fun onResponse(isSuccess: Boolean, response: RootBean<ToolKitResultBean?>?, request: Request?, httpResponse: Response?) {
                        if (response == null) {
                            return
                        }
                        if ("SUCCESS" == response.result_status) {
                            val resultInfo = response.result_info
                            if (resultInfo == null || resultInfo.myTool == null) {
                                return
                            }
                            // The list is cleared only after the status and myTool have been
                            // checked, so a failed or empty reply leaves the grid as it was.
                            myTools.clear()
                            val myToolMyTool = resultInfo.myTool
                            myToolMyTool?.let { myTools.addAll(it) }

                            // If the grid has never been built, showTools builds it from myTools;
                            // otherwise the existing adapter redraws the list that was refilled in
                            // place.
                            if (toolsAdapter == null) {
                                showTools(myTools)
                            } else {
                                toolsAdapter?.notifyDataSetChanged()
                            }
                        } else if ("FAIL" == response.result_status) {
                            return
                        }
                    }
                })
    }

    //工具点击监听
    private val toolClickListener: ToolAdapter.OnToolClickListener = object : ToolAdapter.OnToolClickListener {
        override fun onToolClick(position: Int, showMore: Boolean, toolBean: ToolKitResultBean.ToolBean?) {
            // The "more" cell is logged under the fixed name 更多 instead of a tool name.
            logEvent("toolClick", "pageName", pageName, "toolName", if (showMore) "更多" else toolBean?.toolName)
            // Flags a reload of the user's tools for when this fragment resumes after the opened
            // screen.
            needRefresh = true
            if (showMore) {
                startActivity(Intent(activity, ToolKitActivity::class.java))
            } else {
                handleToolSkip(toolBean!!)
                // Reporting comes after navigation and uses the cell position, so
                // myTools[position] must be the same tool that was tapped.
                onToolUpdated(toolBean, position)
            }
        }
    }

    //工具跳转
    private fun handleToolSkip(toolBean: ToolKitResultBean.ToolBean) {
        // A null skipPage or a value that matches no branch does nothing.
        val skipPage = toolBean.skipPage
        skipPage?.let {
            when (it) {
                "banner" -> { //链接
                    ActivityRouter().skip(activity, toolBean.banner, "首页小工具")
                }
                "queryPurine" -> { //查询嘌呤
                    startActivity(Intent(context, CheckPurineActivity::class.java))
                }
                "addUric" -> { //手动添加尿酸
                    startActivity(Intent(context, CurveValueAC::class.java))
                }
                "addBloodSugar" -> { //手动添加血糖
                    startActivity(Intent(context, RecordBloodSugarHomeAct::class.java))
                }
                "dynamicBloodSugar" -> { //动态血糖
                    // JELLY_BEAN_MR2 is API level 18; below it, only a toast is shown.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ToastUtils.show(context, "您的手机系统版本过低,暂不支持动态血糖监测")
                    } else {
                        openBloodSugar(toolBean)
                    }
                }
                "shopping" -> { //逛逛
                    (activity as MainActivity).switchTab(2)
                }
                "findDoctor" -> { //找医生
                    startActivity(Intent(context, FindDoctorIndexActivity::class.java))
                }
                "sign" -> { //签到
                    // The stored token is appended as a query parameter: for example, with a
                    // skipUrl of "/sign" and a token of "abc", the extra reads "/sign?token=abc".
                    val token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
                    val intent = Intent(context, MovementActivity::class.java)
                    intent.putExtra("url", toolBean.skipUrl.toString() + "?token=" + token)
                    intent.putExtra("urlFlag", true)
                    intent.putExtra("isShowShareDialog", false)
                            .putExtra("from", "首页签到")
                    startActivity(intent)
                }
                "healthRecord" -> { //健康档案
                    startActivity(Intent(context, HealthServiceActivity::class.java))
                }
                "sickClass" -> {
                    startActivity(Intent(activity, IllnessCollectionActivity::class.java))
                }
            }
        }
    }

    fun onToolUpdated(toolKitResultBean: ToolKitResultBean.ToolBean, position: Int) {
        // A change value of 0 means there is nothing to report. Otherwise the local flag is
        // cleared and only that cell is redrawn, so the same tool is reported once until a reload
        // sets change again.
        if (toolKitResultBean.change == 0) return
        myTools[position].change = 0
        toolsAdapter?.notifyItemChanged(position)
        // Reuses the cached token and only falls back to preferences when it is empty.
        if (TextUtils.isEmpty(token)) {
            token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
        }
        // Sends the tool id to the click endpoint; the reply goes to ToolResultCallback.
        OkHttpUtils.post()
                .url(ApiUrls.TOOL_CLICK)
                .addParams("token", token)
                .addParams("id", toolKitResultBean.toolId.toString() + "")
                .tag(this@HomeInfoFlowFragment)
                .build()
                .execute(ToolResultCallback())
    }

    //上报工具点击，结果不做处理
    internal class ToolResultCallback : ResultCallback<RootBean<ToolKitResultBean>?>() {
        /**
         * Intentionally empty: only the request itself matters, and the response is discarded.
         */
        override fun onResponse(isFromCache: Boolean, response: RootBean<ToolKitResultBean>?, request: Request?, httpResponse: Response?) {}
    }

    /**
     * 展示九宫格
     */
    fun showTools(toolsListData: MutableList<ToolKitResultBean.ToolBean>) {
        // Builds a new adapter on each call, with the given list as myTools. context!! throws if
        // the fragment is detached.
        myTools = toolsListData
        toolsAdapter = ToolAdapter(myTools, toolClickListener, context!!)
        // The grid always has five columns.
        toolsList.layoutManager = GridLayoutManager(context!!, 5)
        toolsList.adapter = toolsAdapter
    }

    //展示viewpager
    fun showChannelPages() {
        // Both lists are emptied and refilled in place, so the same list instances stay shared
        // with later adapters.
        if (fragments != null && channelTitles != null) {
            fragments?.clear()
            channelTitles?.clear()
        }
        for (channel in homePageBean!!.channelList) {
            val topicFragment = HomeInfoFlowListFragment()
            val bundle = Bundle()
            // Each page receives its channel as JSON under the "channel" argument key, and its
            // refresh mode is set from the channel name.
            bundle.putString("channel", channel.toJson())
            topicFragment.arguments = bundle
            topicFragment.setRefreshMode(channel.channel_name)
            fragments?.add(topicFragment)
            channelTitles?.add(channel.channel_name)
        }
        channels = homePageBean!!.channelList.toMutableList()
        // Picks the first channel whose is_selected() is 1, or page 0 if none is. For example,
        // with three channels where only the second is selected, the pager opens at index 1.
        var selectedIndex = -1
        for (i in homePageBean!!.channelList.indices) {
            if (homePageBean!!.channelList[i].is_selected() == 1) {
                selectedIndex = i
                break
            }
        }
        // A new adapter on the child fragment manager replaces any earlier one.
        viewPagerAdapter = ChannelPagerAdapter(childFragmentManager, fragments, channelTitles)
        channelsViewpager.adapter = viewPagerAdapter
        channelTabs.setViewPager(channelsViewpager)
        channelsViewpager.currentItem = if (selectedIndex == -1) 0 else selectedIndex
        channelTabs.currentTab = if (selectedIndex == -1) 0 else selectedIndex
        currentPage = channelTabs.currentTab
        // Removing before adding keeps repeated calls from registering this listener more than
        // once.
        channelsViewpager.removeOnPageChangeListener(this)
        channelsViewpager.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        currentPage = position
        // Stops all Jzvd players so that a video from the page being left does not keep playing.
        Jzvd.releaseAllVideos()
        // Logs the title of the newly selected channel, looked up by the index just stored.
        logEvent("sortClick", "pageName", pageName, "sortName", channelTitles!![currentPage])
    }

    //重新排序栏目时重新展示
    private fun updateChannels(channels: List<Channel>?, position: Int) {
        // A null or empty list leaves the current pages as they are.
        if (channels == null || channels.isEmpty()) return
        val newFragmentList: MutableList<Fragment> = ArrayList()
        val newTitles: MutableList<String> = ArrayList()
        // The title being shown is remembered so that the same channel stays selected after the
        // reorder.
        val currentTitle = channelTitles?.get(currentPage)
        var j = 0
        for (channel in channels) {
            var add = false
            // Existing pages are reused by matching channel_name, which keeps their loaded state;
            // only channels with no match get a new HomeInfoFlowListFragment.
            channelTitles?.forEachIndexed { i, title ->
                if (title == channel.channel_name) {
                    fragments?.get(i)?.let { newFragmentList.add(it) }
                    add = true
                }
            }
            if (!add) {
                val topicFragment = HomeInfoFlowListFragment()
                val bundle = Bundle()
                bundle.putString("channel", channel.toJson())
                topicFragment.arguments = bundle
                newFragmentList.add(topicFragment)
            }
            newTitles.add(channel.channel_name)
            // Example: with titles [A, B, C] on page 1 (B) and a new order [B, C, A], B is met at
            // j = 0, so currentPage becomes 0.
            if (channel.channel_name == currentTitle) {
                currentPage = j
            }
            j++
        }
        // The new lists are copied into the existing list instances only after they are fully
        // built.
        this.channels = channels
        channelTitles?.clear()
        channelTitles?.addAll(newTitles)
        fragments?.clear()
        fragments?.addAll(newFragmentList)
        viewPagerAdapter = ChannelPagerAdapter(childFragmentManager, fragments, channelTitles)
        channelsViewpager.adapter = viewPagerAdapter
        channelTabs.setViewPager(channelsViewpager)
        // A position other than -1 from the event overrides the remembered page; -1 keeps the page
        // the previous title moved to.
        currentPage = if (position == -1) currentPage else position
        channelsViewpager.currentItem = currentPage
        channelTabs.currentTab = currentPage
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_scan -> {
                logEvent("scanClick", "pageName", pageName)
                startActivity(Intent(context, ScanQRCodeActivity::class.java))
            }
            R.id.tv_home_search -> {
                logEvent("searchClick", "pageName", pageName)
                startActivity(Intent(context, GlobalSearchActivity::class.java).putExtra("searchTip", homePageBean?.defaultText))
            }
            R.id.ll_sign -> {
                logEvent("signClick", "pageName", pageName)
                // Ignored until the home data has provided a signUrl.
                if (homePageBean?.signUrl == null) {
                    return
                }
                val token = SpUtils.get(context, PrefKeys.TOKEN, "") as String
                val intent = Intent(activity, MovementActivity::class.java)
                intent.putExtra("url", homePageBean?.signUrl + "?token=" + token).putExtra("urlFlag", true).putExtra("isShowShareDialog", false)
                        .putExtra("from", "首页签到")
                // Started for a result with request code 123.
                startActivityForResult(intent, 123)
            }
            R.id.ivInternetHospital -> {
                // Does nothing before the home data has loaded or when it has no URL.
                if (homePageBean == null || homePageBean?.internetHospitalUrl.isNullOrEmpty()) {
                    return
                }
                val movement = Intent(activity, MovementActivity::class.java)
                movement.putExtra("url", homePageBean?.internetHospitalUrl)
                        .putExtra("urlFlag", true)
                        .putExtra("isShare", false)
                        .putExtra("isShowClose", false)
                        .putExtra("from", pageName)
                startActivity(movement)
            }
            R.id.ivAddChannel -> { //更多栏目
                logEvent("moreSortClick", "pageName", pageName)
                // getOrNull returns null when currentPage is out of range, for example before any
                // channels exist, and the tap then returns early.
                if (channelTitles?.getOrNull(currentPage).isNullOrEmpty()) {
                    return
                }
                // Passes the current channel's id so the channel screen knows which tab is active.
                startActivity(Intent(context, MyChannelActivity::class.java).putExtra("currentTabID", channels?.get(currentPage)?.getId() as Serializable?))
            }
            R.id.tvErrorRetry -> {
                // Retries through the same guarded loader that produced the error.
                loadHomePage()
            }
            else -> {
            }
        }
    }

    //修改栏目排序
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setChannel(channelList: MyChannelEventBean) {
        val newChannels = mutableListOf<Channel>()
        // Each edited channel is rebuilt from its name, id and is_default, with 1 as the fourth
        // argument, and then the pages are rearranged.
        for (bean in channelList.channelList!!) {
            newChannels.add(Channel(bean.channel_name, bean.id, bean.is_default, 1))
        }
        updateChannels(newChannels, channelList.position!!)
    }

    //修改工具列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setToolsList(toolsListBean: MyToolsEventBean) {
        // Replaces the contents of myTools in place with the edited list; a null list leaves the
        // grid empty.
        myTools.clear()
        toolsListBean.toolsList?.let { myTools.addAll(it) }
        if (toolsAdapter == null) {
            showTools(myTools)
        } else {
            toolsAdapter?.notifyDataSetChanged()
        }
    }

    //登录成功刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginRefresh(loginEvent: LoginEvent) {
        // Reloads everything so that the page picks up the new token.
        loadHomePage()
    }


    //点赞手势时禁止栏目左右滑动
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFabulousTouchEvent(fabulousTouchEvent: FabulousTouchEvent) {
        val vpChannel = channelsViewpager
        // Locks or unlocks swiping between channels, following the event's isNoScroll flag.
        vpChannel?.setNoScroll(fabulousTouchEvent.isNoScroll)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the tools only after a tool tap; the flag is cleared in any case.
        if (needRefresh) {
            loadMyTools()
        }
        needRefresh = false;
    }

    //动态血糖
    private fun openBloodSugar(bean: ToolKitResultBean.ToolBean) {
        // StepManager is initialised under this name before findAll is called below.
        StepManager.init(context, "FYHDynamicBloodSugar")
        StepManager.getInstance().setDebugged(false)
        // Defaults to true, so the first tap opens the agreement web page. The flag is saved as
        // false before the launch, so the page is shown only once even if the user backs out.
        val firstClick = SpUtils.get(context, "firstClickDycBloodSugar", true) as Boolean

        if (firstClick) {//第一次点击进入动态协议
            SpUtils.put(context, "firstClickDycBloodSugar", false)
            // Started for a result with request code 3333, with fromFlag 9.
            startActivityForResult(Intent(context, MovementActivity::class.java)
                    .putExtra("url", "" + bean.skipUrl)
                    .putExtra("urlFlag", true)
                    .putExtra("fromFlag", 9)
                    .putExtra("isShare", false)
                    .putExtra("isShowClose", false)
                    .putExtra("from", "首页动态血糖"), 3333)
        } else {
            // Device records are looked up by the stored user id. No record opens first detection
            // with status 0; one record without an empty-stomach value opens it with status 1 and
            // that record's connect time and id; anything else opens the detecting list.
            val userid = SpUtils.get(context, "stepCountUserFlag", "") as String
            val deviceDataList: MutableList<DynamicBloodSugarDeviceData>? = StepManager.findAll(DynamicBloodSugarDeviceData::class.java, "userid", userid)
            if (deviceDataList == null || deviceDataList.size == 0) {//没连接过设备进入新连接页面
                startActivity(Intent(context, DynamicBloodSugarFirstDetectActivity::class.java)
                        .putExtra("status", 0))
            } else if (deviceDataList.size == 1) {
                deviceDataList.reverse()
                if (TextUtils.isEmpty(deviceDataList[0].emptyBloodSugarValue)) {//进入新连接页面
                    startActivity(Intent(context, DynamicBloodSugarFirstDetectActivity::class.java)
                            .putExtra("status", 1)
                            .putExtra("firstConnectTime", deviceDataList[0].firstConnectTime)
                            .putExtra("currentRecordId", deviceDataList[0].recordId))
                } else {//进入检测列表
                    startActivity(Intent(context, DynamicBloodSugarDetectingActivity::class.java))
                }
            } else {//进入检测列表
                deviceDataList.reverse()
                startActivity(Intent(context, DynamicBloodSugarDetectingActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy rather than onDestroyView ties the subscription to the
        // fragment's lifetime, not its view's.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}
}
