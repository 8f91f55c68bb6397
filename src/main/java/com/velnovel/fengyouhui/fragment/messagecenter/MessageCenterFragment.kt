/*
 * Runs the message center tab, which shows a message list, a list of message-type entries, a
 * single small ad row and a top banner image. refreshMessages, loadToolItems, loadBannerAd and
 * loadSmallAd fill the shared lists messages, toolItems and adItems, which the three adapters
 * read, and updateEmptyState then sets dividers and list visibility from them. The loads run on
 * first show, on swipe refresh, on activity results and EventBus events, and on a 4-second poll
 * for whitelisted users while the tab is visible. Incoming IM messages are matched to a row by
 * sick_id, which then gets a new preview and unread count and moves to the top. Counters kept in
 * MMKV by recordAppLaunch decide when the small ad and the notification guide popup appear.
 */
package com.velnovel.fengyouhui.fragment.messagecenter

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.dratezo.model_network.http.NetworkClient
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.MainActivity
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity
import com.velnovel.fengyouhui.activity.message.ActivitysActivity
import com.velnovel.fengyouhui.activity.message.MessageSettingActivity
import com.velnovel.fengyouhui.activity.message.FenYouHuiSystemNoticeActivity
import com.velnovel.fengyouhui.activity.message.NoticesActivity
import com.velnovel.fengyouhui.activity.message.SystemMsgAct
import com.velnovel.fengyouhui.activity.model.JPushMessageEvent
import com.velnovel.fengyouhui.activity.model.MessageEvent
import com.velnovel.fengyouhui.adapter.message.MessageAdapter
import com.velnovel.fengyouhui.api.MessageApi
import com.velnovel.fengyouhui.api2.RemoteRequester
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment
import com.velnovel.fengyouhui.bean.eventsBean.DecreaseUnreadIMCountEvent
import com.velnovel.fengyouhui.bean.homebean.MessageNewBean
import com.velnovel.fengyouhui.bean.homebean.MessageNewResultBean
import com.velnovel.fengyouhui.bean.message.MessageBean
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.bean.AdResourceCondition
import com.velnovel.fengyouhui.home.bean.DrateZoAdData
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.rongcloud.CompletedCertificateMessage
import com.velnovel.fengyouhui.rongcloud.ConsultConclusionMessage
import com.velnovel.fengyouhui.rongcloud.ConsultStatusChangePushMessage
import com.velnovel.fengyouhui.rongcloud.CustomBaseMessage
import com.velnovel.fengyouhui.rongcloud.CustomizeVoiceMessage
import com.velnovel.fengyouhui.rongcloud.DocAdvicePrescriptionMessage
import com.velnovel.fengyouhui.rongcloud.DoctorBucketPushMessage
import com.velnovel.fengyouhui.rongcloud.DrugAdviceMessage
import com.velnovel.fengyouhui.rongcloud.DrugStoreNavMessage
import com.velnovel.fengyouhui.rongcloud.ElecPrescriptionMessage
import com.velnovel.fengyouhui.rongcloud.NotCertificateMessage
import com.velnovel.fengyouhui.rongcloud.TeachInfoMessage
import com.velnovel.fengyouhui.rongcloud.UseDrugIllustrationMessage
import com.velnovel.fengyouhui.utils.DateUtils
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.ClassroomUtils
import com.velnovel.fengyouhui.utils.NotificationHelper
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.utils.ScreenUtils
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.json.JsonUtils

import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own listener for view clicks, pull-to-refresh, message-type rows and the ad row, so
 * each adapter calls back into methods of this class. Create it through newInstance.
 */
class MessageCenterFragment : ImmersiveLazyFragment(), View.OnClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    ToolsAdapter.OnToolsClickListener, MessageGroupAdapter.GroupClickListener {

    /**
     * View references are found in initViews and stay null until createView has run, so every use
     * goes through a safe call or !!.
     */
    private var titleBar: RelativeLayout? = null
    internal var messageList: RecyclerView? = null
    private var toolList: RecyclerView? = null
    private var adList: RecyclerView? = null
    private var listScroll: NestedScrollView? = null

    /**
     * internal rather than private, so this field, messageList, messageAdapter, messages and
     * lastRefreshTime can be reached from other code in the same module.
     */
    internal var refreshLayout: DalbevioRefreshLayout? = null
    private var titleView: TextView? = null
    private var scrollView: NestedScrollView? = null

    private var bannerImage: ImageView? = null
    private var headerTitle: TextView? = null

    internal var messageAdapter: MessageAdapter? = null
    private var toolAdapter: ToolsAdapter? = null
    private var adAdapter: MessageGroupAdapter? = null

    private var guideCloseButton: TextView? = null
    private var guideConfirmButton: TextView? = null
    private var guideLaterButton: TextView? = null
    private var guidePopup: PopupWindow? = null

    private var emptyText: TextView? = null
    private var settingButton: ImageView? = null

    /**
     * Set only inside the synchronized block of startScheduledExecutor and cleared by stopPolling,
     * which locks the same fragment instance, so these two never change it at the same time.
     */
    private var pollExecutor: ScheduledExecutorService? = null
    /**
     * Short-lived thread that only builds and stores the executor. stopPolling interrupts it so
     * that a stop arriving before the executor exists still takes effect.
     */
    private var pollThread: Thread? = null
    /**
     * Created in onCreate. clearUnreadBadges dereferences it with !!, so it must not run before
     * onCreate.
     */
    private var unreadCountLoader: RemoteRequester? = null

    /**
     * Assigned in onCreate. Any of the load methods called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMessageCenterModel: MessageRepository

    /**
     * Pagination state sent with each loadNewMessageList request and overwritten from each
     * successful response. updatePagination either advances currentPage or resets all three
     * counters. pageSize stays at 200.
     */
    private var currentPage = 1
    private var totalPage = 0
    private var totalSize = 0
    private var pageSize = 200
    /**
     * Read and cleared by the next loadNewMessageList call, so only one request appends to the
     * list rather than replacing it.
     */
    private var loadingMore = false

    /**
     * Holds two kinds of row, MessageBean.MessagesBean and MessageNewResultBean, which is why the
     * element type is Any. MessageAdapter receives this list itself, so every change here must be
     * followed by a notify call.
     */
    internal val messages = ArrayList<Any>()
    /**
     * loadSmallAd clears this and adds one entry, so it never holds more than one ad.
     */
    private val adItems = ArrayList<DrateZoAdData>()
    private val toolItems = ArrayList<MessageCenterType>()

    /**
     * Set after every response of the new-format list request, whether or not the response was a
     * success.
     */
    internal var lastRefreshTime: Long = 0
    /**
     * One-shot flag: initData sets it so that only the first refreshMessages shows the loading
     * dialog, and refreshMessages clears it.
     */
    private var showLoading = false
    private var pendingRefresh = false
    /**
     * Set by reloadMessages(false) and refreshFromPoll so that those background reloads skip the
     * loading dialog. refreshMessages clears it on its next run.
     */
    private var autoRefresh = false
    private var sourceTag: String? = null
    /**
     * Set when the user removes the ad row. loadSmallAd then keeps the row hidden for the rest of
     * this fragment instance's life, whatever the MMKV counters say.
     */
    private var adDismissed = false
    /**
     * Keeps the guide popup to at most one showing per fragment instance, even though
     * showGuideIfNeeded runs on every onVisible.
     */
    private var guideShown = false
    private var currentOtherId = 0

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment. startScheduledExecutor sends what 2 here after a failure, and this handler then
     * reschedules polling.
     */
    private val uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> refreshUnreadStats()
                2 -> schedulePolling()
            }
        }
    }

    /**
     * Sends a tapped row to the flow for its runtime type. A row of any other type does nothing.
     */
    private val messageClickListener = object : MessageAdapter.OnMessageItemClickListener {
        override fun onMessageItemClick(messageBean: Any, i: Int) {
            if (messageBean is MessageBean.MessagesBean) {
                openMessageDetail(messageBean)
            } else if (messageBean is MessageNewResultBean) {
                openNewResultChat(messageBean)
            }
        }
    }

    /**
     * Registration here, paired with the unregister in onDestroy, ties EventBus delivery to the
     * fragment's whole life, not to its view. Events can therefore arrive while the view
     * references are null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        unreadCountLoader = RemoteRequester(context)
        // The provider is scoped to this fragment, so the repository and its LiveData survive
        // configuration changes of this fragment only.
        mMessageCenterModel = ViewModelProvider(this).get(MessageRepository::class.java)
        // Runs once for each fragment creation, before any load. loadSmallAd and showGuideIfNeeded
        // read the counters it writes.
        recordAppLaunch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Sizes the title bar to the status bar height plus 44dp, then places the title text and the
     * settings icon below the status bar. For example, a 72px status bar at density 3 gives 132 +
     * 72 = 204px.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_information_center, container, false)
        setForceLoad(true)

        initViews(view)
        initImmersionBar2()

        // If the host is not a MainActivity, a fixed 50px offset stands in for the status bar
        // height.
        val topOffset = if (activity is MainActivity) (activity as MainActivity).statusBarHeight else 50
        val headerTitleHeight = DensityUtils3.dp2px(44f) + topOffset

        val titleParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerTitleHeight)
        titleBar?.layoutParams = titleParams

        val tvParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils3.dp2px(44f))
        val ivParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        tvParams.topMargin = topOffset
        // Puts the icon 11dp below the top of the 44dp bar area and 16dp in from the right edge.
        ivParams.topMargin = topOffset + DensityUtils3.dp2px(11f)
        ivParams.rightMargin = DensityUtils3.dp2px(16f)
        ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

        titleView?.layoutParams = tvParams
        settingButton?.layoutParams = ivParams

        refreshLayout?.setOffsetListener { headerIndex, fraction, scrollY, footerIndex, refreshY ->
            onOffsetChanged(headerIndex, fraction, scrollY, footerIndex, refreshY)
        }

        SensorsTracker.getInstance().trackPageViewStart(
            "17_023_000_000_03",
            "患者APP主端_IM消息_无区块_无点位_页面浏览开始"
        )

        return view
    }

    /**
     * Hides the header title once the header has been pulled more than 1px. Nothing in this method
     * raises the alpha again.
     */
    private fun onOffsetChanged(headerIndex: Boolean, fraction: Float, scrollY: Int, footerIndex: Int, refreshY: Int) {
        if (headerIndex && scrollY > 1) {
            headerTitle?.alpha = 0f
        }
    }

    private fun initViews(view: View) {
        titleBar = view.findViewById(R.id.title_bar)
        messageList = view.findViewById(R.id.msg_list)
        toolList = view.findViewById(R.id.msg_tools_list)
        adList = view.findViewById(R.id.ad_list)
        listScroll = view.findViewById(R.id.nsv_scroll)

        refreshLayout = view.findViewById(R.id.refresh_layout)
        titleView = view.findViewById(R.id.tv_title)

        scrollView = view.findViewById(R.id.nsv_content)
        bannerImage = view.findViewById(R.id.banner_image)
        headerTitle = view.findViewById(R.id.header_title)
        emptyText = view.findViewById(R.id.tv_empty)
        settingButton = view.findViewById(R.id.settings_image)
        emptyText?.text = "暂无消息"

        settingButton?.setOnClickListener(this)

        (toolList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (adList?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        headerTitle = view.findViewById(R.id.header_title)

        // The adapters are created here with requireContext or requireActivity, so the fragment
        // must be attached when initViews runs.
        initMessageList()
        initAdList()
        initToolList()

        refreshLayout?.setOnRefreshListener(this)
        // The popup is only built here. showGuideIfNeeded decides later whether it is shown.
        initGuidePopup()
    }

    /**
     * Builds a full-screen popup (-1 is MATCH_PARENT in both dimensions) whose buttons are its
     * only way out. Confirm opens the app's settings page, "later" dismisses it, and close
     * dismisses it.
     */
    private fun initGuidePopup() {
        val guideView = layoutInflater.inflate(R.layout.msg_guide_header, null)
        guidePopup = PopupWindow(guideView, -1, -1)
        // Measuring with 0,0 means UNSPECIFIED in both directions, so the content view gets its
        // natural size before the popup is first shown.
        guidePopup?.contentView?.measure(0, 0)
        guideCloseButton = guideView.findViewById(R.id.tv_close)
        guideConfirmButton = guideView.findViewById(R.id.tv_confirm)
        guideLaterButton = guideView.findViewById(R.id.tv_next_time)
        guideConfirmButton?.setOnClickListener(this)
        guideLaterButton?.setOnClickListener(this)
        guideCloseButton?.setOnClickListener { view -> onGuideCloseClick(view) }

        // The content must be focusable for the key listener set below to receive the back key.
        guideView.isFocusable = true
        guideView.isFocusableInTouchMode = true
        guidePopup?.isClippingEnabled = false
        guidePopup?.isOutsideTouchable = false
        guidePopup?.isFocusable = true

        guideView.setOnKeyListener { v, keyCode, event -> onGuideKey(v, keyCode, event) }
    }

    // Swallows the back key while the guide popup is showing
    private fun onGuideKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }

    @SensorsDataInstrumented
    private fun onGuideCloseClick(view: View) {
        guidePopup?.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Request code 1102 is shared by every child screen this fragment starts for a result. Only
     * result code 1103 triggers a reload from page 1 plus MainActivity's own loadMessageCenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1102 && resultCode == 1103) {
            reloadMessages(false)
            if (activity is MainActivity) {
                ((activity as MainActivity)).loadMessageCenter()
            }
        }
    }

    /**
     * Shared click handler for the settings icon and the guide popup's confirm and "later"
     * buttons. It also handles several other view ids.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                activity?.finish()
            }
            R.id.settings_image -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_008_000_01",
                    "患者APP主端_消息中心页_设置_无点位_点击"
                )
                startActivity(Intent(activity, MessageSettingActivity::class.java))
            }
            R.id.rl_discount -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_001_000_01",
                    "患者APP主端_消息中心页_消息类型_无点位_点击",
                    "position_name", "优惠活动",
                    "position_num", "1",
                    "pageName", "消息中心页"
                )
                // The type extra 6 here and 5 in the next branch are the same codes onToolsClick
                // passes for the same categories.
                val offerIntent = Intent(activity, ActivitysActivity::class.java).putExtra("type", 6)
                startActivityForResult(offerIntent, 1102)
            }
            R.id.rl_consult -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_001_000_01",
                    "患者APP主端_消息中心页_消息类型_无点位_点击",
                    "position_name", "健康咨询",
                    "position_num", "0",
                    "pageName", "消息中心页"
                )
                val healthIntent = Intent(activity, ActivitysActivity::class.java).putExtra("type", 5)
                startActivityForResult(healthIntent, 1102)
            }
            R.id.rl_notice -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_001_000_01",
                    "患者APP主端_消息中心页_消息类型_无点位_点击",
                    "position_name", "公告消息",
                    "position_num", "2",
                    "pageName", "消息中心页"
                )
                startActivityForResult(Intent(activity, NoticesActivity::class.java), 1102)
            }
            R.id.rl_system -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_001_000_01",
                    "患者APP主端_消息中心页_消息类型_无点位_点击",
                    "position_name", "系统消息",
                    "position_num", "3",
                    "pageName", "消息中心页"
                )
                startActivityForResult(Intent(activity, FenYouHuiSystemNoticeActivity::class.java), 1102)
            }
            R.id.tv_next_time -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_004_002_01",
                    "患者APP主端_消息中心页_引导开启通知_下次再说_点击",
                    "position_name", "引导开启通知"
                )
                guidePopup?.dismiss()
            }
            R.id.tv_link -> {
                ClassroomUtils.navigate(context)
            }
            R.id.tv_confirm -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_004_001_01",
                    "患者APP主端_消息中心页_引导开启通知_确定_点击",
                    "position_name", "引导开启通知"
                )
                PermissionUtils.launchAppDetailsSettings()
                guidePopup?.dismiss()
            }
            else -> {
            }
        }
        // Runs for every click, including ids that no branch matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * First data load of the lazily created tab. Setting showLoading makes this refreshMessages
     * show the loading dialog, unlike later refreshes.
     */
    override fun initData() {
        SensorsTracker.getInstance().trackPageViewStart(
            "17_007_000_000_03",
            "患者APP主端_消息中心页_无区块_无点位_页面浏览开始",
            "pageName", "消息中心页"
        )

        initImmersionBar2()
        showLoading = true
        refreshMessages()
        loadToolItems()
        loadBannerAd(false)
        loadSmallAd()
        showGuideIfNeeded()
    }

    /**
     * Creates the ImmersionBar once, preferring the MainActivity host, and sets a transparent
     * status bar with dark icons. The layout in createView offsets the title below the status bar.
     */
    override fun initImmersionBar2() {
        super.initImmersionBar2()

        if (immersionBar == null) {
            immersionBar = if (activity is MainActivity) ImmersionBar.with(activity as MainActivity) else ImmersionBar.with(requireActivity())
        }

        immersionBar!!
            .statusBarDarkFont(true)
            .statusBarColor(com.dratezo.call.R.color.transparent)
            .keyboardMode(3)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true).init()
    }

    fun initMessageList() {
        messageList?.layoutManager = LinearLayoutManager(context)
        messageAdapter = MessageAdapter(requireContext(), messages, messageClickListener)
        messageList!!.adapter = messageAdapter
    }

    fun initAdList() {
        adList?.layoutManager = LinearLayoutManager(context)
        adAdapter = MessageGroupAdapter(adItems, requireActivity())
        adList?.adapter = adAdapter
        adAdapter?.setGroupClickListener(this)
    }

    fun initToolList() {
        toolList?.layoutManager = LinearLayoutManager(context)
        toolAdapter = ToolsAdapter(toolItems, requireActivity())
        toolAdapter?.setOnToolsClickListener(this)
        toolList?.adapter = toolAdapter
    }

    /**
     * Polling runs only while the tab is visible: started here and stopped in onInvisible.
     */
    override fun onVisible() {
        super.onVisible()
        showGuideIfNeeded()
        startPolling()
    }

    override fun onInvisible() {
        super.onInvisible()
        stopPolling()
    }

    /**
     * Opens the small ad's target through RouteHelper, using the jump fields stored on the ad.
     */
    override fun onItemClick(adData: DrateZoAdData, i: Int) {
        SensorsTracker.getInstance().trackClick(
            "17_007_005_000_01",
            "患者APP主端_消息中心页_小广告_无点位_点击",
            "position_name", adData.name.toString()
        )
        RouteHelper.routeByJumpType(requireActivity(), adData.jumpType, adData.jumpUrl, adData.wxAppId, adData.loginRequired, adData.nativeHeadRequired)
    }

    /**
     * Only sets the flag. The next loadSmallAd run is what hides the row.
     */
    override fun onItemRemove(adData: DrateZoAdData, i: Int) {
        adDismissed = true
    }

    /**
     * Runs the same four loads as initData, without the guide check. The pagination fields are
     * left as they are.
     */
    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        refreshMessages()
        loadToolItems()
        loadBannerAd(false)
        loadSmallAd()
    }

    /**
     * Handles type codes 5, 6 and 1. Any other type is ignored. Only 5 and 6 are marked read in
     * the repository before their screen opens.
     */
    override fun onToolsClick(toolBean: MessageCenterType, i: Int) {
        when (toolBean.type) {
            5 -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_006_000_01",
                    "患者APP主端_消息中心页_消息列表_无点位_点击",
                    "position_name", "健康咨询",
                    "position_num", i.toString()
                )
                markCategoryRead(5)
                val healthIntent = Intent(activity, ActivitysActivity::class.java)
                healthIntent.putExtra("type", 5)
                startActivityForResult(healthIntent, 1102)
            }
            6 -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_006_000_01",
                    "患者APP主端_消息中心页_消息列表_无点位_点击",
                    "position_name", "优惠活动",
                    "position_num", i.toString()
                )
                markCategoryRead(6)
                val offerIntent = Intent(activity, ActivitysActivity::class.java)
                offerIntent.putExtra("type", 6)
                startActivityForResult(offerIntent, 1102)
            }
            1 -> {
                SensorsTracker.getInstance().trackClick(
                    "17_007_006_000_01",
                    "患者APP主端_消息中心页_消息列表_无点位_点击",
                    "position_name", "系统消息",
                    "position_num", i.toString()
                )
                val sysIntent = Intent(activity, FenYouHuiSystemNoticeActivity::class.java)
                startActivityForResult(sysIntent, 1102)
            }
        }
    }

    /**
     * Passes the type code unchanged to MessageRepository.markAllReadByType.
     */
    private fun markCategoryRead(i: Int) {
        mMessageCenterModel.markAllReadByType(i)
    }

    /**
     * Shows the first banner of the result as a full-width top image and moves the refresh layout
     * below it. With no usable banner, it shows a white title bar and starts the refresh layout
     * below that bar. isRefresh false also hides the header title.
     */
    private fun loadBannerAd(isRefresh: Boolean) {
        mMessageCenterModel.fetchValidAds("msg_bg_img_app").observe(this, Observer { adListBean ->
            val screenW = ScreenUtils.getScreenWidth()
            val layoutParams = refreshLayout?.layoutParams as? RelativeLayout.LayoutParams
            // A null result, a null banner list and an empty list all end in the same collapsed
            // state as an empty image URL does further down.
            if (adListBean == null || adListBean.messgeCenterTopBanner == null || adListBean.messgeCenterTopBanner!!.size == 0) {
                titleBar?.setBackgroundResource(com.dratezo.call.R.color.white)
                bannerImage?.visibility = View.GONE
                bannerImage?.layoutParams?.width = screenW
                bannerImage?.layoutParams?.height = 0
                layoutParams?.topMargin = titleBar?.layoutParams?.height ?: 0
                refreshLayout?.layoutParams = layoutParams
                return@Observer
            }

            // Only the first banner is used, and it is assumed to be non-null.
            val bannerData = adListBean.messgeCenterTopBanner!![0]
            val imageUrl = bannerData!!.bgmUrl
            if (!TextUtils.isEmpty(imageUrl)) {
                SensorsTracker.getInstance().trackExposure(
                    "17_007_003_000_02",
                    "患者APP主端_消息中心页_顶部背景_无点位_曝光",
                    "position_name", bannerData.name
                )
                if (!isRefresh) {
                    headerTitle?.alpha = 0f
                }
                bannerImage?.visibility = View.VISIBLE
                titleBar?.setBackgroundResource(com.dratezo.call.R.color.transparent)

                Glide.with(this).asBitmap().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val screenWidth = ScreenUtils.getScreenWidth()
                        bannerImage?.layoutParams?.width = screenWidth
                        // The image keeps a 375:134 aspect ratio at full screen width. For
                        // example, 1080 / 375 × 134 = 385.92, which becomes 385px, and the same
                        // value becomes the refresh layout's top margin.
                        bannerImage?.layoutParams?.height = (screenWidth / 375.0f * 134).toInt()
                        bannerImage?.setImageBitmap(resource)
                        // The margin is written into the params object read from refreshLayout
                        // before the image loaded, not reassigned through
                        // refreshLayout.layoutParams.
                        layoutParams?.topMargin = (screenWidth / 375.0f * 134).toInt()
                    }
                })
                bannerImage?.setOnClickListener { view -> onBannerClick(bannerData, view) }
                return@Observer
            } else {
                titleBar?.setBackgroundResource(com.dratezo.call.R.color.white)
                bannerImage?.visibility = View.GONE
                bannerImage?.layoutParams?.width = screenW
                bannerImage?.layoutParams?.height = 0
                layoutParams?.topMargin = titleBar?.layoutParams?.height ?: 0
            }
            refreshLayout?.layoutParams = layoutParams
        })
    }

    /**
     * Tracks the banner click, then opens the banner's target with the same routing call the small
     * ad uses.
     */
    private fun onBannerClick(bannerData: DrateZoAdData, view: View) {
        SensorsTracker.getInstance().trackClick(
            "17_007_003_000_01",
            "患者APP主端_消息中心页_顶部背景_无点位_点击",
            "position_name", bannerData.name
        )
        RouteHelper.routeByJumpType(requireActivity(), bannerData.jumpType, bannerData.jumpUrl, bannerData.wxAppId, bannerData.loginRequired, bannerData.nativeHeadRequired)
    }

    /**
     * Decides whether the single small ad row shows. With no condition it always shows. dayEach
     * with type 1 shows it unless dismissed, and any other condition hides it. dayFirst with type
     * 1 shows it only on the first entry of the day. For example, recordAppLaunch sets the launch
     * count to 1 and the show count to 0, the visible tab then shows the ad and stores show count
     * 1, and the next fragment creation that day raises the launch count to 2, which hides the ad.
     */
    private fun loadSmallAd() {
        mMessageCenterModel.fetchAds("msg_advert_app").observe(this, Observer { adListBean ->
            if (adListBean == null || adListBean.messgeCenterAddWebchat == null || adListBean.messgeCenterAddWebchat!!.size == 0) {
                adList?.visibility = View.GONE
                return@Observer
            }

            val ad = adListBean.messgeCenterAddWebchat!![0]
            if (ad == null) {
                adList?.visibility = View.GONE
                return@Observer
            }

            adItems.clear()
            adItems.add(ad)
            SensorsTracker.getInstance().trackExposure(
                "17_007_005_000_02",
                "患者APP主端_消息中心页_小广告_无点位_曝光",
                "position_name", ad.name
            )

            val conditionList = ad.resourceConditionRespList
            val condition: AdResourceCondition? = conditionList?.getOrNull(0)

            if (condition != null) {
                val relationInstance = condition.relationInstance
                val type = condition.type
                when {
                    "dayFirst" == relationInstance && type != null && 1 == type -> {
                        val savedDate = MMKV.defaultMMKV().decodeString("msg_center_day_first_time")
                        val todayDate = DateUtils.formatWith(System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd"))
                        // A stored date that is not today, as when the date changes without a new
                        // fragment being created, hides the ad.
                        if (todayDate == savedDate) {
                            val firstShowCount = MMKV.defaultMMKV().decodeInt("msg_center_day_first_show_count", 0)
                            // When the show count is 0 and the tab is not visible, the row's
                            // visibility is left unchanged.
                            if (firstShowCount == 0 && isFragmentVisible()) {
                                if (adDismissed) {
                                    adList?.visibility = View.GONE
                                } else {
                                    adList?.visibility = View.VISIBLE
                                    MMKV.defaultMMKV().encode("msg_center_day_first_show_count", 1)
                                }
                            } else if (firstShowCount == 1) {
                                val launchCount = MMKV.defaultMMKV().decodeInt("msg_center_into_app_count")
                                if (launchCount == 1) {
                                    if (adDismissed) {
                                        adList?.visibility = View.GONE
                                    } else {
                                        adList?.visibility = View.VISIBLE
                                    }
                                } else if (launchCount > 1) {
                                    adList?.visibility = View.GONE
                                }
                            }
                        } else {
                            adList?.visibility = View.GONE
                        }
                    }
                    "dayEach" == relationInstance && type != null && 1 == type -> {
                        if (!adDismissed) {
                            adList?.visibility = View.VISIBLE
                        } else {
                            adList?.visibility = View.GONE
                        }
                    }
                    else -> adList?.visibility = View.GONE
                }
            } else {
                adList?.visibility = View.VISIBLE
            }
            // Runs only when an ad was found. The early returns above skip it.
            updateEmptyState()
        })
    }

    /**
     * Replaces toolItems with the repository result. A null or empty result empties the list, and
     * both cases notify the adapter.
     */
    private fun loadToolItems() {
        mMessageCenterModel.fetchMessageTypes().observe(this, Observer { results ->
            toolItems.clear()
            if (results != null && results.isNotEmpty()) {
                toolItems.addAll(results)
                toolAdapter?.notifyDataSetChanged()
            } else {
                toolItems.clear()
                toolAdapter?.notifyDataSetChanged()
            }
            updateEmptyState()
        })
    }

    /**
     * Sets the ad row's divider and the tool list's last divider from whether each list is empty.
     * The message list is hidden when it holds no rows.
     */
    private fun updateEmptyState() {
        if (toolItems.size == 0 && messages.size == 0) {
            adAdapter?.setShowDivider(false, 0)
        } else {
            adAdapter?.setShowDivider(true, 0)
        }

        if (messages.size == 0) {
            toolAdapter?.setHideLastDivider(false, 0)
        } else {
            toolAdapter?.setHideLastDivider(true, 0)
        }

        if (messages.size == 0) {
            messageList?.visibility = View.GONE
        } else {
            messageList?.visibility = View.VISIBLE
        }
    }

    /**
     * Refresh entry point for every caller. It picks one of two list requests from the whitelist
     * preference. A background flag suppresses the loading dialog and is cleared, and otherwise
     * the one-shot showLoading flag shows the dialog once.
     */
    private fun refreshMessages() {
        val activity: MainActivity? = if (getActivity() is MainActivity) getActivity() as MainActivity else null

        if (pendingRefresh || autoRefresh) {
            pendingRefresh = false
            autoRefresh = false
        } else if (showLoading) {
            showLoading = false
            activity?.showLoadingDialog()
        }

        // Read fresh on every call, with false as the default, so a changed preference takes
        // effect at the next refresh.
        val whiteList = SpUtils.getPreference(App.getInstance(), com.velnovel.fengyouhui.base.AppConstants.whiteListKey, false) as Boolean
        if (whiteList) {
            loadNewMessageList()
        } else {
            loadMessageList()
        }
    }

    /**
     * Sends the pagination fields with the request fields nested under "req". It replaces the
     * list, or appends to it when reloadMessages(true) set loadingMore. Any request still pending
     * for the same URL tag is cancelled first, so that a late older response cannot overwrite a
     * newer one.
     */
    private fun loadNewMessageList() {
        // Taken before the reset, so this request keeps append mode while any later request starts
        // in replace mode.
        val appendPage = loadingMore
        loadingMore = false
        val activity: MainActivity? = if (getActivity() is MainActivity) getActivity() as MainActivity else null

        val paginationHeader = HashMap<String, Any>()
        paginationHeader["pageSize"] = pageSize
        paginationHeader["totalSize"] = totalSize
        paginationHeader["currentPage"] = currentPage
        paginationHeader["totalPage"] = totalPage

        val requestBody = HashMap<String, Any>()
        requestBody["userId"] = SpUtils.getPreference(App.getInstance(), "primaryUserId", "")
        requestBody["masterCode"] = "DALBEVIO_HEALTH"
        requestBody["entranceSource"] = "DALBEVIO_HEALTH"
        requestBody["includeGroup"] = true
        paginationHeader["req"] = requestBody

        NetworkClient.getInstance().cancelTag(ApiUrls.NEW_MESSAGE_LIST)
        ApiRequester.getInstance().submitJson(paginationHeader, object : ResultCallback<BaseDto<MessageNewBean>>() {
            override fun onResponse(baseDto: BaseDto<MessageNewBean>?, i: Int) {
                // The loading dialog closes one second after the response. The refresh and
                // load-more spinners stop at once, on success and on error alike.
                Handler().postDelayed({ activity?.dismissLoadingDialog() }, 1000)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()

                if (baseDto != null && baseDto.isSuccess) {
                    val response = baseDto.result
                    // In replace mode the old rows are cleared only when the response reports
                    // success. A failed response leaves the previous list in place.
                    if (!appendPage) {
                        if (messages.isNotEmpty()) {
                            messages.clear()
                        }
                    }
                    if (response != null) {
                        // Pagination always follows the server's response. reloadMessages(true)
                        // then adds one to the returned currentPage.
                        totalPage = response.totalPage
                        totalSize = response.totalSize
                        currentPage = response.currentPage
                    }
                    if (response != null) {
                        val resultList = response.results
                        if (resultList != null && resultList.isNotEmpty()) {
                            val received = response.results.size
                            val limit = pageSize
                            messages.addAll(response.results)
                        }
                    }
                }

                // List visibility and the adapter are updated even when the response failed, so
                // the list shows whatever rows it still holds.
                if (messages.size == 0) {
                    messageList?.visibility = View.GONE
                } else {
                    messageList?.visibility = View.VISIBLE
                }
                messageAdapter?.notifyDataSetChanged()
                lastRefreshTime = System.currentTimeMillis()
            }

            override fun onAfter(i: Int) {
                super.onAfter(i)
            }

            // On a network error only the dialog and spinners are reset. The messages list and
            // lastRefreshTime stay unchanged.
            override fun onError(call: Call, exception: Exception, i: Int) {
                Handler().postDelayed({ activity?.dismissLoadingDialog() }, 1000)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
            }
        })
    }

    /**
     * Older-format list request. It cancels requests tagged with this fragment and with the list
     * URL, then leaves the response to MessageListCallback, which is handed this fragment. The
     * pagination fields are not sent.
     */
    fun loadMessageList() {
        NetworkClient.getInstance().cancelTag(this)
        val activity: MainActivity? = if (getActivity() is MainActivity) getActivity() as MainActivity else null
        NetworkClient.getInstance().cancelTag(ApiUrls.MESSAGE_LIST)
        ApiRequester.getInstance().fetchStaticData(ApiUrls.MESSAGE_LIST, MessageListCallback(activity, this))
    }

    /**
     * An OLD_PLATFORM row is first turned into a catalog record by requestOldPlatformChat. Any
     * other row opens its imUrl directly through PageJumper.
     */
    private fun openNewResultChat(bean: MessageNewResultBean?) {
        if ("OLD_PLATFORM" == bean?.platformSource) {
            if (bean != null) {
                requestOldPlatformChat(bean)
            }
        } else if (bean != null) {
            val singleParams = bean.imUrl
            PageJumper.openPage(activity, "", singleParams, 1, null, false)
        }
    }

    /**
     * Opens a row of the older format. NEW_PLATFORM rows go to requestNewPlatformChat. Other rows
     * open ChatDetailActivity for types 0, 64 and 74 to 83, or SystemMsgAct for types 1, 91, 65 to
     * 70, 72 and 73. Any other type, 71 included, does nothing. Each platform-conversion request
     * stamps the opposite platform on its result, so a converted record never loops back into
     * another conversion.
     */
    private fun openMessageDetail(bean: MessageBean.MessagesBean) {
        val platformSource = bean.platformSource
        val messageType = bean.messageType
        currentOtherId = bean.otherId

        SensorsTracker.getInstance().trackClick(
            "17_007_007_000_01",
            "患者APP主端_消息中心页_IM消息_无点位_点击",
            "doctor_id", bean.doctorId,
            "docunmet_id", bean.inquirerId.toString()
        )

        if ("NEW_PLATFORM" == platformSource) {
            requestNewPlatformChat(bean)
        } else {
            val consultBundle = Bundle()
            when (messageType) {
                // Type 64 is the type handleImMessage gives a row after a live IM message, so
                // updated rows always open the chat screen.
                0, 64, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83 -> {
                    val chatBundle = Bundle()
                    chatBundle.putString(AppConstants.nicknameKey, bean.messageTitle)
                    chatBundle.putString(AppConstants.headImgUrlKey, bean.avatarUrl)
                    chatBundle.putBoolean("readDoctorReplyFlag", true)
                    chatBundle.putString("otherId", bean.otherId.toString())
                    chatBundle.putString(AppConstants.chatIdKey, bean.otherId.toString())
                    chatBundle.putString("documentId", bean.inquirerId.toString())
                    chatBundle.putBoolean("isJustCreate", false)
                    chatBundle.putString("fromPage", "消息通知页")

                    // The chat screen gets consultingType 3, the bundle under "pushBundle" and a
                    // PatientItemBean built from inquirerId.
                    val consultIntent = Intent(context, ChatDetailActivity::class.java)
                    consultIntent.putExtra("consultingType", 3)
                    consultIntent.putExtra("pushBundle", chatBundle)
                    consultIntent.putExtra("PatientItemBean", PatientItemBean(bean.inquirerId))
                    startActivity(consultIntent)
                }
                1, 91, 65, 66, 67, 68, 69, 70, 72, 73 -> {
                    try {
                        consultBundle.putInt("messageType", messageType)
                        consultBundle.putInt("catalogId", bean.otherId)
                        consultBundle.putString("title", "系统消息")
                        // Unread badges are cleared only when the row actually has unread
                        // messages.
                        if (bean.messageCount > 0) {
                            clearUnreadBadges()
                        }
                        val sysIntent = Intent(context, SystemMsgAct::class.java)
                        sysIntent.putExtras(consultBundle)
                        startActivity(sysIntent)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Looks up the new-platform record for the tapped row, with 0 for any missing id, and opens it
     * as NEW_PLATFORM. The fragment must be attached to an AppCompatActivity, because the cast
     * below throws otherwise.
     */
    private fun requestNewPlatformChat(bean: MessageBean.MessagesBean?) {
        val jsonData = HashMap<String, Any?>()
        jsonData["doctorId"] = bean?.doctorId ?: 0
        jsonData["ownerId"] = bean?.userId ?: 0
        jsonData["patientId"] = bean?.inquirerId ?: 0
        jsonData["chatId"] = bean?.messageId ?: 0
        jsonData["masterCode"] = "DALBEVIO_HEALTH"

        val mediaType = "application/json".toMediaTypeOrNull()
        val jsonString = JsonUtils.createGsonString(jsonData)
        val requestBody = RequestBody.create(mediaType, jsonString)

        val observable = HttpEngine.getInstance()
            .createService(MessageApi::class.java)
            ?.queryDoctorPatientRecords(requestBody)

        HttpEngine.getInstance().subscribeWithLifecycle<BaseDto<MessageNewResultBean>>(
            activity as AppCompatActivity,
            observable,
            object : HttpCallback<BaseDto<MessageNewResultBean>>() {
                override fun onResponse(response: BaseDto<MessageNewResultBean>) {
                    // A response without data leaves the user on this screen with nothing opened.
                    if (response.data == null) {
                        return
                    }
                    val resultBean = response.data
                    resultBean?.platformSource = "NEW_PLATFORM"
                    openNewResultChat(resultBean)
                }

                override fun onFailed(throwable: Throwable?) {
                }
            })
    }

    /**
     * Converts a new-format OLD_PLATFORM row into the older catalog record, keyed by the stored
     * primary user id and the row's patient and doctor ids, then opens that record through
     * openMessageDetail.
     */
    private fun requestOldPlatformChat(bean: MessageNewResultBean) {
        val jsonData = HashMap<String, Any?>()
        jsonData["userId"] = SpUtils.getPreference(context, "primaryUserId", "") as String
        jsonData["documentId"] = bean.patientId
        jsonData["doctorId"] = bean.doctorId

        val mediaType = "application/json".toMediaTypeOrNull()
        val jsonString = JsonUtils.createGsonString(jsonData)
        val requestBody = RequestBody.create(mediaType, jsonString)

        val observable = HttpEngine.getInstance()
            .createService(MessageApi::class.java)
            ?.queryCatalogInfo(requestBody)

        HttpEngine.getInstance().subscribeWithLifecycle<BaseDto<MessageBean.MessagesBean>>(
            activity as AppCompatActivity,
            observable,
            object : HttpCallback<BaseDto<MessageBean.MessagesBean>>() {
                override fun onResponse(response: BaseDto<MessageBean.MessagesBean>) {
                    if (response.data == null) {
                        return
                    }
                    val messagesBean = response.data
                    messagesBean?.platformSource = "OLD_PLATFORM"
                    if (messagesBean != null) {
                        openMessageDetail(messagesBean)
                    }
                }

                override fun onFailed(throwable: Throwable?) {
                }
            })
    }

    /**
     * Once the server call succeeds, sets the count to 0 on every older-format row of type 91 or
     * 65 to 73 except 71, redrawing each changed row. For example, a type 68 row is cleared but a
     * type 1 row keeps its count.
     */
    private fun clearUnreadBadges() {
        unreadCountLoader!!.loadInterestTypes(object : RemoteRequester.SuccessCallback() {
            override fun success(msg: Any?) {
                for (i in messages.indices) {
                    val item = messages[i]
                    if (item is MessageBean.MessagesBean) {
                        val story = item
                        if ((story.messageType in 65..73 && item.messageType != 71) || item.messageType == 91) {
                            item.messageCount = 0
                            messageAdapter?.notifyItemChanged(i)
                        }
                    } else if (item is MessageNewResultBean) {
                    }
                }
                if (messages.size > 0) {
                    messageList?.visibility = View.VISIBLE
                }
            }
        })
    }

    // Counts entries into the message center, resetting the counters on the first entry of a day
    private fun recordAppLaunch() {
        val launchCount = MMKV.defaultMMKV().decodeInt("msg_center_into_app_count", 0) + 1
        MMKV.defaultMMKV().encode("msg_center_into_app_count", launchCount)
        val firstDayDate = MMKV.defaultMMKV().decodeString("msg_center_day_first_time")
        if (TextUtils.isEmpty(firstDayDate) || (!TextUtils.isEmpty(firstDayDate) && firstDayDate != DateUtils.formatWith(System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd")))) {
            MMKV.defaultMMKV().encode("msg_center_into_app_count", 1)
            MMKV.defaultMMKV().encode("msg_center_day_first_show_count", 0)
            MMKV.defaultMMKV().encode("msg_center_day_first_time", DateUtils.formatWith(System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd")))
        }
    }

    /**
     * The exposure event is tracked on every call, even when the popup is not shown. The popup
     * needs notifications off, a launch count of exactly 1 (the first entry of the day) and no
     * earlier showing in this instance.
     */
    fun showGuideIfNeeded() {
        SensorsTracker.getInstance().trackExposure(
            "17_007_004_000_02",
            "患者APP主端_消息中心页_引导开启通知_无点位_曝光",
            "position_name", "引导开启通知"
        )
        if (!NotificationHelper.getInstance().areNotificationsEnabled(activity) && MMKV.defaultMMKV().decodeInt("msg_center_into_app_count") == 1 && !guideShown) {
            guideShown = true
            showGuidePopup()
        }
    }

    private fun refreshUnreadStats() {
    }

    /**
     * Stamps the send time from the IM data, adds unreadCount to the badge and moves the row to
     * index 0. For example, a row at index 3 with count 2 becomes the first row with count 3.
     */
    fun updateMessageInList(imData: JSONObject, msgBean: MessageBean.MessagesBean, unreadCount: Int) {
        msgBean.updateTime = imData.getLong("sendTime")
        msgBean.messageCount = msgBean.messageCount + unreadCount

        // indexOf and remove compare with equals, so a row already at the top stays where it is
        // and is not removed and added again.
        if (messages.indexOf(msgBean) != 0) {
            messages.remove(msgBean)
            messages.add(0, msgBean)
        }

        if (messages.size == 0) {
            messageList?.visibility = View.GONE
        } else {
            messageList?.visibility = View.VISIBLE
        }
        messageAdapter?.notifyDataSetChanged()
    }

    /** Whether the message list holds any entry yet; the tab reloads when it does not. */
    fun hasMessages(): Boolean = messages.isNotEmpty()

    /**
     * true loads the next page and appends it, with nothing else reloaded. For example,
     * currentPage 2 requests page 3. false resets to page 1 without the loading dialog and also
     * reloads the tools, the banner and the ad.
     */
    fun reloadMessages(scrollToTop: Boolean) {
        if (scrollToTop) {
            updatePagination(true)
            refreshMessages()
        } else {
            updatePagination(false)
            autoRefresh = true
            refreshMessages()
            loadToolItems()
            loadBannerAd(true)
            loadSmallAd()
        }
    }

    /**
     * Toggles the popup: a call while it is showing dismisses it. Otherwise it is anchored to the
     * top of the window through headerTitle, which is skipped while headerTitle is null.
     */
    private fun showGuidePopup() {
        if (guidePopup == null) {
            return
        }
        if (guidePopup?.isShowing == true) {
            guidePopup?.dismiss()
        } else if (headerTitle != null) {
            guidePopup?.showAtLocation(headerTitle, Gravity.TOP, 0, 0)
            guidePopup?.contentView?.tag = headerTitle
        }
    }

    /**
     * Locks the fragment instance, the same lock startScheduledExecutor holds while it stores its
     * executor, so a stop either finds that executor or makes the thread discard it.
     */
    @Synchronized
    private fun stopPolling() {
        if (pollExecutor != null) {
            try {
                pollExecutor!!.shutdownNow()
                pollExecutor = null
            } catch (e: Exception) {
            }
        }
        // Interrupting keeps a thread that has not made its executor yet from making one.
        if (pollThread != null && !pollThread!!.isInterrupted) {
            try {
                pollThread!!.interrupt()
                pollThread = null
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Retry path after the executor failed to start. The Handler posts on the calling thread's
     * Looper, which is uiHandler's.
     */
    private fun schedulePolling() {
        Handler().postDelayed({ startPolling() }, 4000)
    }

    /**
     * Only whitelisted users poll. Any earlier executor or starter thread is stopped before a new
     * thread starts, so repeated onVisible calls replace the poll rather than adding to it.
     */
    private fun startPolling() {
        val whiteList = SpUtils.getPreference(App.getInstance(), com.velnovel.fengyouhui.base.AppConstants.whiteListKey, false) as Boolean
        if (!whiteList) {
            return
        }
        stopPolling()
        pollThread = Thread { startScheduledExecutor() }
        pollThread?.start()
    }

    /**
     * Unregistering here matches the registration in onCreate. Cancelling the tag drops requests
     * still pending for this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkClient.getInstance().cancelTag(this)
    }

    /**
     * Subtracts the event's unread count from each older-format row whose otherId equals the
     * event's sickZxinfoId, redrawing the list for each match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearIMUnreadCount(decreaseUnreadIMCountEvent: DecreaseUnreadIMCountEvent) {
        for (i in messages.indices) {
            val item = messages[i]
            if (item is MessageBean.MessagesBean) {
                if (item.otherId == decreaseUnreadIMCountEvent.sickZxinfoId) {
                    item.messageCount = item.messageCount - decreaseUnreadIMCountEvent.unreadCount
                    messageAdapter?.notifyDataSetChanged()
                }
            } else if (item is MessageNewResultBean) {
            }
        }
    }

    /**
     * Event types 22 and 23 run the same reload as a 1103 activity result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: MessageEvent) {
        val type = event.getType()
        if (type == 22 || type == 23) {
            reloadMessages(false)
            if (activity is MainActivity) {
                ((activity as MainActivity)).loadMessageCenter()
            }
        }
    }

    /**
     * Reloads the list and tools only while MainActivity reports currentTabIndex 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveJPushMsgEvent(event: JPushMessageEvent?) {
        if (activity is MainActivity && (activity as MainActivity).currentTabIndex == 3) {
            refreshMessages()
            loadToolItems()
        }
    }

    /**
     * With EventBus's default event inheritance, a posted TextMessage, ImageMessage or
     * CustomBaseMessage also reaches this method, because all three are MessageContent subclasses.
     * Each IM message therefore both patches a row locally and triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRMMsgEvent(event: MessageContent?) {
        refreshMessages()
        loadToolItems()
    }

    /**
     * Parses the message's extra JSON and updates the matching row. The update is skipped when an
     * open ChatDetailActivity with an otherId is already showing the same sick_id. An extra that
     * is not valid JSON leaves extraJson null, and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUnreadCount(customBaseMessage: TextMessage) {
        val extraString = customBaseMessage.extra ?: return
        var extraJson: JSONObject? = null
        try {
            extraJson = JSONObject(extraString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val chatActivity = App.getInstance().findActivity(ChatDetailActivity::class.java)

        if (chatActivity != null) {
            val activity = chatActivity as ChatDetailActivity
            if (activity.otherId != null) {
                if (extraJson != null && extraJson.has("sick_id") && extraJson.getInt("sick_id").toString() != activity.chatId) {
                    handleImMessage(extraJson, customBaseMessage, 1)
                }
            } else if (extraJson != null) {
                handleImMessage(extraJson, customBaseMessage, 1)
            }
        } else if (extraJson != null) {
            handleImMessage(extraJson, customBaseMessage, 1)
        }
    }

    /**
     * Same rules as the TextMessage overload, applied to image messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUnreadCount(customBaseMessage: ImageMessage) {
        val extraString = customBaseMessage.extra ?: return
        var extraJson: JSONObject? = null
        try {
            extraJson = JSONObject(extraString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val chatActivity = App.getInstance().findActivity(ChatDetailActivity::class.java)

        if (chatActivity != null) {
            val activity = chatActivity as ChatDetailActivity
            if (activity.otherId != null) {
                if (extraJson != null && extraJson.has("sick_id") && extraJson.getInt("sick_id").toString() != activity.chatId) {
                    handleImMessage(extraJson, customBaseMessage, 1)
                }
            } else if (extraJson != null) {
                handleImMessage(extraJson, customBaseMessage, 1)
            }
        } else if (extraJson != null) {
            handleImMessage(extraJson, customBaseMessage, 1)
        }
    }

    /**
     * Same rules as the other overloads, applied to the custom message types.
     * DoctorBucketPushMessage returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUnreadCount(customBaseMessage: CustomBaseMessage) {
        if (customBaseMessage is DoctorBucketPushMessage) {
            return
        }
        val extraString = customBaseMessage.extra ?: return
        var extraJson: JSONObject? = null
        try {
            extraJson = JSONObject(extraString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val chatActivity = App.getInstance().findActivity(ChatDetailActivity::class.java)

        if (chatActivity != null) {
            val activity = chatActivity as ChatDetailActivity
            if (activity.otherId != null) {
                if (extraJson != null && extraJson.has("sick_id") &&
                    (extraJson.getInt("sick_id").toString() != activity.chatId || customBaseMessage is DoctorBucketPushMessage)
                ) {
                    handleImMessage(extraJson, customBaseMessage, 1)
                }
            } else if (extraJson != null) {
                handleImMessage(extraJson, customBaseMessage, 1)
            }
        } else if (extraJson != null) {
            handleImMessage(extraJson, customBaseMessage, 1)
        }
    }

    /**
     * Finds the row with the same sick_id, sets its type to 64 and its preview text by message
     * class, then moves it to the top with the added unread count. A message with no matching row
     * changes nothing, and a class not listed keeps the old preview.
     */
    fun handleImMessage(imData: JSONObject, messageContent: MessageContent, unreadCount: Int) {
        val msgBean = findMessageBySickId(imData)
        if (msgBean != null) {
            msgBean.messageType = 64

            when (messageContent) {
                is TextMessage -> msgBean.messageContent = messageContent.content
                is ImageMessage -> msgBean.messageContent = "[图片]"
                is CustomizeVoiceMessage -> msgBean.messageContent = "[语音]"
                is DocAdvicePrescriptionMessage -> msgBean.messageContent = "[医嘱提醒]"
                is DoctorBucketPushMessage -> {
                    msgBean.messageContent = messageContent.content.toString()
                    msgBean.messageType = imData.getInt("messageType")
                }
                is DrugStoreNavMessage -> msgBean.messageContent = "[药店导航]"
                is ElecPrescriptionMessage -> msgBean.messageContent = "[电子处方]"
                is DrugAdviceMessage -> msgBean.messageContent = "[用药建议]"
                is TeachInfoMessage -> msgBean.messageContent = "[患教资料]"
                is UseDrugIllustrationMessage -> msgBean.messageContent = "[用药说明]"
                is ConsultStatusChangePushMessage -> msgBean.messageContent = "[" + imData.getString("consultChange") + "]"
                is ConsultConclusionMessage -> msgBean.messageContent = "[咨询小结]"
                is NotCertificateMessage -> msgBean.messageContent = "[实名认证]"
                is CompletedCertificateMessage -> msgBean.messageContent = "[实名认证]"
            }

            updateMessageInList(imData, msgBean, unreadCount)
        }
    }

    /**
     * Called on the UI thread for each poll tick. It reloads without the dialog and asks
     * MainActivity to reload its message center state.
     */
    private fun refreshFromPoll() {
        try {
            autoRefresh = true
            refreshMessages()
            if (activity is MainActivity) {
                ((activity as MainActivity)).loadMessageCenter()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the first older-format row whose sickZxinfoId equals the JSON sick_id. New-format
     * rows never match, and a missing sick_id gives null.
     */
    private fun findMessageBySickId(imData: JSONObject): MessageBean.MessagesBean? {
        if (!imData.has("sick_id")) {
            return null
        }
        val sickId = imData.getInt("sick_id")
        for (i in messages.indices) {
            val item = messages[i]
            if (item is MessageBean.MessagesBean) {
                val msgBean = item
                if (sickId == msgBean.sickZxinfoId) {
                    return msgBean
                }
            } else if (item is MessageNewResultBean) {
            }
        }
        return null
    }

    // Refreshes the message list every 4 seconds on the UI thread
    private fun startScheduledExecutor() {
        try {
            // Built before the lock is taken, so an interrupt that arrives meanwhile makes the
            // thread shut this executor down instead of storing it.
            val executor = ScheduledThreadPoolExecutor(1)
            synchronized(this) {
                if (Thread.currentThread().isInterrupted) {
                    executor.shutdownNow()
                    return
                }
                pollExecutor = executor
                // First tick 4 seconds after start, then every 4 seconds. The host activity is
                // read on the executor thread at each tick, so a tick while detached does nothing.
                executor.scheduleAtFixedRate({
                    val hostActivity = activity
                    hostActivity?.runOnUiThread { refreshFromPoll() }
                }, 4, 4, TimeUnit.SECONDS)
            }
        } catch (e: Exception) {
            // After any failure, what 2 sends the retry through uiHandler to schedulePolling,
            // which starts polling again 4 seconds later.
            val message = Message()
            message.what = 2
            uiHandler.sendMessage(message)
            if (pollExecutor != null) {
                try {
                    pollExecutor?.shutdownNow()
                } catch (e2: Exception) {
                }
                pollExecutor = null
            }
        }
    }

    /**
     * true sets append mode and asks for the page after the last one returned. false starts again
     * at page 1 and zeroes totalPage and totalSize, which the next request sends.
     */
    private fun updatePagination(loading: Boolean) {
        loadingMore = loading
        if (loading) {
            currentPage++
        } else {
            currentPage = 1
            totalPage = 0
            totalSize = 0
        }
    }

    /**
     * The source tag is stored on the new instance before it is attached.
     */
    companion object {
        @JvmStatic
        fun newInstance(source: String?): MessageCenterFragment {
            val fragment = MessageCenterFragment()
            fragment.sourceTag = source
            return fragment
        }
    }
}
