/*
 * Runs the patient's side of a video consultation. It reads the consult message from the launch
 * intent, shows the doctor's avatar and name, asks for camera and microphone permission, and then
 * sets up the shared TRTC engine with a local preview. Answering, refusing and ending the call all
 * go through reportCallState, which submits the state to the view model. Only when that submit
 * succeeds does onCallStateChanged act: connect enters the room, and hang-up leaves it and
 * finishes. Video layouts live in AppConstants, so EventBus events and RtcListener callbacks can
 * move them between the big container and the draggable small one. onDestroy reports a hang-up,
 * leaves the room, destroys the shared engine and unregisters the receiver and EventBus.
 */
package com.velnovel.fengyouhui.activity.videopatient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.liteav.device.TXDeviceManager
import com.gyf.immersionbar.ImmersionBar
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.MessageEvent
import com.velnovel.fengyouhui.activity.videopatient.e.VideoPatientViewModel
import com.velnovel.fengyouhui.activity.videopatient.enum_.VideoCallType
import com.dratezo.call.views.FloatLayout
import com.dratezo.call.views.TRTCVideoLayout
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.AppConstants
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.rongcloud.video.VideoPatientConsultMessage
import com.velnovel.fengyouhui.utils.DialogFactory
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.SoundPlayer
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper

import de.hdodenhof.circleimageview.CircleImageView

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_fh_video_patient.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * @description:视频就诊对话界面
 */
class FHVideoPatientActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in initData. reportCallState submits through it, so no state is sent before initData
     * has run.
     */
    private var viewModel: VideoPatientViewModel? = null

    /**
     * 视频问诊消息
     */
    private var consultMessage: VideoPatientConsultMessage? = null

    /**
     * Shared engine from initTrtc, cleared in releaseTrtc. The setters below use !! on it, so they
     * may only run after initTrtc; configureTrtc checks for null before calling any of them.
     */
    private var trtcCloud: TRTCCloud? = null
    private var deviceManager: TXDeviceManager? = null
    private var rtcListener: RtcListener? = null
    /**
     * Rebuilt from consultMessage on every enterRoom. If consultMessage is null it stays null and
     * enterRoom does nothing.
     */
    private var trtcParams: TRTCCloudDef.TRTCParams? = null
    /**
     * Chooses the layout order for the next swapVideoViews call, which flips it each time. When
     * false, remote goes big and local goes small; when true, the reverse. Event 28 also sets it
     * to true.
     */
    private var swapped = false

    /**
     * 系统弹窗关闭原因的键与取值
     */
    private val reasonKey = "reason"
    /**
     * Compared with the "reason" extra of ACTION_CLOSE_SYSTEM_DIALOGS in HomeWatcherReceiver.
     */
    private val homeKeyName = "homekey"
    private val recentAppsKey = "recentapps"
    /**
     * Null until registerHomeReceiver runs; onDestroy unregisters it only when it was set.
     */
    private var homeWatcher: HomeWatcherReceiver? = null

    /**
     * 是否已开始通话
     */
    private var callStarted = false


    /**
     * Transparent bars with dark status-bar icons. The toolbar is padded as a title bar rather
     * than using fitsSystemWindows.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(findViewById<Toolbar>(R.id.toolbar), false)
            .fitsSystemWindows(false)
            .transparentBar()
            .keyboardEnable(true)
            .init()

    }

    fun initView() {
        // Small window size: screen width less 135dp by 200dp. For example, on a 1080px screen at
        // density 3, 135dp is 405px, so the window is 675px wide and 600px tall.
        val width = ScreenUtils.getAppScreenWidth() - com.liaoinstan.springview.utils.DensityUtil.dp2px(135f)
        val height = com.liaoinstan.springview.utils.DensityUtil.dp2px(200f)
        // The small video container sits inside the FloatLayout with this size and can be dragged
        // around over the big one.
        findViewById<FloatLayout>(R.id.floatLayout)?.addView(rtc_container_small, width, height)
        findViewById<FloatLayout>(R.id.floatLayout)?.enableDrag(true)
        findViewById<FloatLayout>(R.id.floatLayout)?.enableSide(true)
        iv_back.setOnClickListener(this)
        btn_answer.setOnClickListener(this)
        btn_refuse.setOnClickListener(this)
        btn_call.setOnClickListener(this)
        rtc_container_small.setOnClickListener(this)
        ll_float_refuse.setOnClickListener(this)
        ll_float_answer.setOnClickListener(this)
        start_closure.setOnClickListener(this)
        // Keeps the display awake for the whole call; onDestroy turns this off again.
        rtc_container_big?.keepScreenOn = true
    }

    fun initData() {
        // Activity-scoped, so the same view model is returned for this activity while it lives.
        viewModel = ViewModelProvider(this).get(VideoPatientViewModel::class.java)
        val intent = intent
        if (intent != null) {
            consultMessage =
                intent.getParcelableExtra("VideoPatientConsultMessage")
        }
        // Doctor info is read from consultMessage, so it must load after the intent has been
        // parsed above.
        registerHomeReceiver()
        loadDoctorInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fh_video_patient)
        // The layout must be set before initView and initData, because both look up views from it.
        initView()
        initData()
        EventBus.getDefault().register(this)
        // Option 1: on grant, startCall sets up the engine and local preview only; the room is
        // entered later, after a successful connect report.
        requestPermissions(1)
        //应答
        SoundPlayer.getInstance().init()
    }

    /**
     * 接收 新的数据 ,不接收空
     *
     * @param intent
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the message only when the extra is present. The doctor info is not reloaded and
        // the call is not restarted.
        if (intent != null && intent.hasExtra("VideoPatientConsultMessage")) {
            consultMessage = intent.getParcelableExtra("VideoPatientConsultMessage")
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A throw at any step skips every step after it in this block.
        try {
            SoundPlayer.getInstance().stopPlay()
            reportCallState(VideoCallType.CALL_HUNG_UP)
            rtc_container_big?.keepScreenOn = false
            if (trtcCloud != null) {
                // Stops the local preview and exits the room while the listener is still attached.
                leaveRoom()
                trtcCloud!!.setListener(null)
                trtcCloud!!.stopAllRemoteView()
            }
            // Runs even when trtcCloud was never created in this activity.
            TRTCCloud.destroySharedInstance()
            releaseTrtc()
            if (homeWatcher != null) {
                unregisterReceiver(homeWatcher)
            }
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
    }

    /**
     * 事件类型
     *
     * @param baseEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseEventBean: MessageEvent) {
        // 27 puts the local layout in the small container; 28 marks the views as swapped and puts
        // the remote layout in the big one; 32 closes the call when the doctor hangs up.
        when (baseEventBean.id) {
            27 -> attachVideoLayout(AppConstants.localVideoLayout, rtc_container_small)
            28 -> {
                swapped = true
                attachVideoLayout(AppConstants.remoteVideoLayout, rtc_container_big)
            }
            29 -> handleEvent(baseEventBean)
            32 ->  //接收挂断处理
                onHungUpEvent(baseEventBean)
        }
    }

    /**
     * 界面UI改变
     *
     * @param baseEventBean
     */
    private fun handleEvent(baseEventBean: MessageEvent) {
    }

    /**
     * 点击事件
     *
     * @param v
     */
    override fun onClick(v: View?) {
        // Every branch ends in the tracking call below, including clicks on views that match no
        // case.
        when (v?.id) {
            R.id.iv_back ->                 //返回键
                showEndCallDialog(1)
            R.id.btn_answer ->                 //接听电话
                notifyCallConnect()
            R.id.btn_refuse ->                 //快捷拒绝
                hangUp()
            R.id.btn_call ->                 //拨打电话
                onCallButtonClick()
            R.id.rtc_container_small ->                 //切换医生上方视图或者模拟上方视图
                swapVideoViews()
            R.id.ll_float_refuse ->                 //滑出拒绝
                notifyHangUp()
            R.id.ll_float_answer ->                 //口子滑出接听的时候
                requestPermissions(2)
            R.id.start_closure ->                 //结束就诊
                showEndCallDialog(2)
            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onCallButtonClick() {}

    /**
     * 申请相机和录音权限
     */
    private fun requestPermissions(option: Int) { //2表示接听跳转
        // Requests camera and microphone together; the callback gets one result for both.
        PermissionHelper.getInstance().requestPermissions(
            this@FHVideoPatientActivity, { isSuccess ->
                if (isSuccess) {
                    when (option) {
                        1 -> {         //第一次申请权限,并且不在通话期间
                            startCall()
                        }
                        2 -> {         //跳转界面进行接通电话
                            // callStarted means the engine and preview already exist, so only the
                            // connect is reported; otherwise they are built first.
                            if (callStarted) {
                                notifyCallConnect()
                            } else {
                                this@FHVideoPatientActivity.startCall()
                                this@FHVideoPatientActivity.notifyCallConnect()
                            }
                        }
                        else -> {}
                    }
                } else {
                    // On denial only a toast is shown; no engine is created and no state is
                    // reported.
                    PromptUtils.showToast(this@FHVideoPatientActivity, "拒绝权限，请重试")
                }
            }, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
    }

    /**
     * 电话接通
     */
    fun startCall() {
        // Order matters: configureTrtc and the preview rely on the engine that initTrtc creates.
        callStarted = true
        initTrtc()
        configureTrtc()
        showLocalPreview()
    }

    private fun notifyCallConnect() {
        // Only reports the state; entering the room waits until the submit succeeds (see
        // onCallStateReported).
        reportCallState(VideoCallType.CALL_CONNECT)
    }

    /**
     * 拒接电话
     */
    private fun hangUp() {
        // Leaving the room and finishing happen only after the submit succeeds.
        reportCallState(VideoCallType.CALL_HUNG_UP)
    }

    /**
     * 挂断处理
     *
     * @param baseEventBean
     */
    private fun onHungUpEvent(baseEventBean: MessageEvent) {
        PromptUtils.showToast(this, "医生已挂断")
        // The toast shows for every hang-up event, but the screen closes only when the event's
        // streamId matches the current consult.
        val messageAuthStatus = baseEventBean.value as VideoPatientConsultMessage
        if (consultMessage?.streamId == messageAuthStatus.streamId) {
            finish()
        }
    }

    /**
     * 挂断电话
     */
    private fun notifyHangUp() {
        reportCallState(VideoCallType.CALL_HUNG_UP)
    }

    /**
     * 接口请求
     *
     * @param type
     */
    private fun reportCallState(type: VideoCallType) {
        // Nothing is submitted when consultMessage is null. For CALL_CONNECT the map holds
        // doctorId, ownerId, operateRole "PATIENT" and videoCallType "CALL_CONNECT"; any other
        // type leaves videoCallType out.
        consultMessage?.run {
            val map: MutableMap<String, String> =
                HashMap()
            map["doctorId"] = docUserId
            map["ownerId"] = patientUserId
            map["operateRole"] = "PATIENT"
            when (type) {
                VideoCallType.CALL_HUNG_UP -> map["videoCallType"] =
                    VideoCallType.CALL_HUNG_UP.name
                VideoCallType.CALL_CONNECT -> map["videoCallType"] =
                    VideoCallType.CALL_CONNECT.name
                else -> {
                }
            }
            // The submit result is passed on with the type that was requested, so the matching UI
            // step runs.
            viewModel?.submit(map)?.observe(this@FHVideoPatientActivity) { success: Boolean?
                ->
                onCallStateReported(
                    this@FHVideoPatientActivity,
                    type,
                    success!!
                )
            }
        }
    }

    /**
     * 通话状态处理
     *
     * @param state
     */
    private fun onCallStateChanged(state: VideoCallType) {
        // CONNECT shows the end-consult button, stops the ringing, hides the call panel and joins
        // the room. HUNG_UP leaves the room and closes the screen.
        when (state) {
            VideoCallType.CALL_CONNECT -> {
                findViewById<LinearLayout>(R.id.start_closure).visibility = View.VISIBLE
                SoundPlayer.getInstance().stopPlay()
                hideCallPanel()
                enterRoom()
            }
            VideoCallType.CALL_HUNG_UP -> {                 //挂断电话
                leaveRoom()
                finish()
            }
            else -> {}
        }
    }

    /**
     * 退出房间
     */
    private fun leaveRoom() {
        // Stops the local preview before leaving, then exits only if an engine exists.
        switchLocalPreview(false)
        if (trtcCloud != null) {
            trtcCloud!!.exitRoom()
        }
    }

    /**
     * 进入房间
     */
    private fun enterRoom() {
        // Rebuilding here means a consult message changed by onNewIntent is used when the room is
        // entered.
        buildParams()
        if (trtcParams != null && trtcCloud != null) {
            trtcCloud!!.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        }
    }

    /**
     * 构造进房参数
     */
    private fun buildParams() {
        consultMessage?.run {
            // The patient's user id and signature identify the local user, and strRoomId names the
            // room; the last two values are empty.
            trtcParams = TRTCCloudDef.TRTCParams(
                appId.toInt(),
                patientUserId,
                patientSign,
                strRoomId,
                "",
                ""
            )
        }
    }

    /**
     * 隐藏呼叫界面
     */
    private fun hideCallPanel() {
        findViewById<LinearLayout>(R.id.ll_call).visibility = View.GONE
    }

    /**
     * 切换视频view的显示，主要是点击切换小窗口显示
     */
    private fun swapVideoViews() {
        // Until the doctor's video exists, the local preview stays alone in the big container.
        if (AppConstants.remoteVideoLayout == null) return
        // Both containers are emptied first, because a view with a parent cannot be added to
        // another container.
        clearVideoContainers()
        // Trace: openRemoteView with swapped false puts remote big and local small, then swapped
        // becomes true. Tapping the small window then puts local big and remote small, and swapped
        // becomes false.
        if (swapped) {
            attachVideoLayout(AppConstants.localVideoLayout, rtc_container_big)
            attachVideoLayout(AppConstants.remoteVideoLayout, rtc_container_small)
        } else {
            attachVideoLayout(AppConstants.remoteVideoLayout, rtc_container_big)
            attachVideoLayout(AppConstants.localVideoLayout, rtc_container_small)
        }
        //小窗口上置 activity界面
        findViewById<FloatLayout>(R.id.floatLayout)?.bringToFront()
        // Flipped after attaching, so the next call takes the other branch.
        swapped = !swapped
    }

    /**
     * 配置TRTC
     */
    private fun initTrtc() {
        // The shared instance is tied to the application context; the listener reaches the
        // activity through a weak reference for its toasts.
        trtcCloud = TRTCCloud.sharedInstance(this.applicationContext)
        rtcListener = RtcListener(this)
        if (trtcCloud != null) {
            trtcCloud!!.setListener(rtcListener)
        }
    }

    /**
     * 配置本地音视频参数
     */
    private fun configureTrtc() {
        // Local settings: audio on through the speaker, fill render, no rotation, G-sensor off, no
        // encoder or preview mirroring, then the encoder and QoS setup.
        if (trtcCloud != null) {
            deviceManager = trtcCloud!!.deviceManager
            trtcCloud!!.enableCustomVideoCapture(false)
            applyAudioState(true)
            trtcCloud!!.startLocalAudio()
            trtcCloud!!.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, 5, 5, 5)
            setLocalFillMode(true)
            setLocalRotation(true)
            setSpeakerRoute(true)
            setGSensorMode(false)
            setEncoderMirror(false)
            setLocalMirror(0)
            configureEncoder()
        }
    }

    private fun applyAudioState(flag: Boolean) {}

    private fun clearSurfaceState() {}

    /**
     * 本地预览镜像
     */
    private fun setLocalMirror(localMirror: Int) {
        // Every setter below uses !! and is called only from configureTrtc, inside its null check.
        trtcCloud!!.setLocalViewMirror(localMirror)
    }

    /**
     * true keeps the UI layout fixed; false turns G-sensor handling off.
     */
    private fun setGSensorMode(gSensorMode: Boolean) {
        if (gSensorMode) {
            trtcCloud!!.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT)
        } else {
            trtcCloud!!.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE)
        }
    }

    /**
     * true routes audio to the speaker, false to the earpiece.
     */
    private fun setSpeakerRoute(mode: Boolean) {
        if (mode) {
            trtcCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        } else {
            trtcCloud!!.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
        }
    }

    /**
     * true fills the view and may crop; false fits the whole frame inside it.
     */
    private fun setLocalFillMode(fillMode: Boolean) {
        if (fillMode) {
            trtcCloud!!.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL)
        } else {
            trtcCloud!!.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT)
        }
    }

    private fun setEncoderMirror(mirror: Boolean) {
        trtcCloud!!.setVideoEncoderMirror(mirror)
    }

    /**
     * true renders the preview at 0 degrees, false at 90 degrees.
     */
    private fun setLocalRotation(rotation: Boolean) {
        if (rotation) {
            trtcCloud!!.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0)
        } else {
            trtcCloud!!.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90)
        }
    }

    private fun switchLocalPreview(boolean: Boolean) {
        updateLocalPreview(boolean)
    }

    /**
     * true creates a new preview layout; false only stops the preview and leaves the layout in
     * place.
     */
    private fun updateLocalPreview(boolean: Boolean) {
        if (boolean) {
            startLocalPreview()
        } else {
            trtcCloud?.stopLocalPreview()
        }
    }

    /**
     * 开启本地预览
     */
    private fun showLocalPreview() {
        switchLocalPreview(true)
    }

    /**
     * 退出/结束问诊确认弹窗
     *
     * @param win
     */
    private fun showEndCallDialog(win: Int) {
        // Callers pass 1 (leave the screen) or 2 (end the consult); any other value leaves the
        // prompt empty.
        var tip = ""
        when (win) {
            1 -> tip = "确定要退出视频问诊吗?"
            2 -> tip = "确定要结束视频问诊吗?"
        }
        // Confirm runs the action for the same win value; cancel is only tracked.
        DialogFactory.showTwoButtonDialog(this, tip, "确定", View.OnClickListener {
            handleDialogAction(win)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }, "取消", View.OnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }, false, 0.75f)
    }

    /**
     * 退出视频聊天页面
     *
     * @param option
     */
    private fun handleDialogAction(option: Int) {
        // 2 ends the consult through a hang-up report, and the screen closes once it succeeds. 1
        // finishes at once, and onDestroy then reports the hang-up.
        when (option) {
            2 -> {          //结束问诊
                hangUp()
            }
            1 -> {          //退出界面
                finish()
            }
        }
    }

    /**
     * Despite its name, the second parameter may be either container. The small container's
     * surface is set on top and as a media overlay so it draws above the big one; the big
     * container turns both off.
     */
    private fun attachVideoLayout(videoLayout: TRTCVideoLayout, small: FrameLayout) {
        if (small == rtc_container_small) {
            videoLayout.videoView?.surfaceView?.setZOrderOnTop(true)
            videoLayout.videoView?.surfaceView?.setZOrderMediaOverlay(true)
            small.addView(videoLayout)
            val holder = videoLayout.videoView?.surfaceView?.holder
            if (holder != null) {
                holder.setKeepScreenOn(true)
                // Both branches give the surface a full-screen buffer size and a transparent
                // format.
                holder.setFixedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                holder.setFormat(PixelFormat.TRANSPARENT)
            }
        } else {
            clearSurfaceState()
            videoLayout.videoView?.surfaceView?.setZOrderOnTop(false)
            videoLayout.videoView?.surfaceView?.setZOrderMediaOverlay(false)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // In the big container the layout fills the whole frame.
            small.addView(videoLayout, layoutParams)
            val holder = videoLayout.videoView?.surfaceView?.holder
            if (holder != null) {
                holder.setKeepScreenOn(true)
                holder.setFixedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                holder.setFormat(PixelFormat.TRANSPARENT)
            }
        }
    }

    private fun configureEncoder() {
        //大流编码参数：640x360，15FPS，码率600kbps，竖屏
        val encParam = TRTCCloudDef.TRTCVideoEncParam()
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
        encParam.videoFps = 15
        encParam.videoBitrate = 600
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        trtcCloud!!.setVideoEncoderParam(encParam)

        //配置网络流控参数
        val qosParam = TRTCCloudDef.TRTCNetworkQosParam()
        // Flow control is decided by the server, and quality is weighted toward clarity over
        // smoothness.
        qosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR
        trtcCloud!!.setNetworkQosParam(qosParam)

        //小流编码参数，不开启小流
        val videoEncParams = TRTCCloudDef.TRTCVideoEncParam()
        videoEncParams.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90
        videoEncParams.videoFps = 15
        videoEncParams.videoBitrate = 100
        videoEncParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        // Passing false means the 160x90 parameters are not used to send a small stream.
        trtcCloud!!.enableEncSmallVideoStream(false, videoEncParams)
        // This sets the preferred remote stream type; openRemoteView still asks explicitly for the
        // big stream.
        trtcCloud!!.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
    }

    /**
     * 开启
     */
    private fun startLocalPreview() {
        // A new layout is built on each call with an opaque black background (0xFF000000). It is
        // stored in AppConstants so events and swaps can move it later.
        val localLayout = TRTCVideoLayout(this)
        localLayout.setBackgroundColor(-0x1000000)
        AppConstants.localVideoLayout = localLayout
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rtc_container_big.addView(localLayout)
        // The first argument picks the front camera; frames render into the new layout's video
        // view.
        trtcCloud!!.startLocalPreview(true, localLayout.videoView)
    }

    private fun loadDoctorInfo() {
        // The avatar falls back to the default doctor icon. The name gets a doctor suffix, or the
        // field is cleared when the name is empty.
        consultMessage?.let { digest ->

            Glide.with(App.getInstance().applicationContext)
                .load(digest.doctorAvatar)
                .placeholder(R.drawable.icon_default_doctor)
                .into(findViewById<CircleImageView>(R.id.iv_float_doctor_head))
            if (!TextUtils.isEmpty(digest.doctorName)) {
                findViewById<TextView>(R.id.tv_float_doctor_name)?.text = digest.doctorName + " 医生"
            } else {
                findViewById<TextView>(R.id.tv_float_doctor_name)?.text = ""
            }
        }
    }

    /**
     * 显示远端画面
     *
     * @param userId
     */
    private fun openRemoteView(userId: String) {
        // Stored in AppConstants so swapVideoViews no longer returns early, then placed by the
        // swap; with swapped false, the remote layout goes big.
        val remoteLayout = TRTCVideoLayout(this)
        remoteLayout.setBackgroundColor(-0x1000000)
        AppConstants.remoteVideoLayout = remoteLayout
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        trtcCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, remoteLayout.videoView)
        swapVideoViews()
    }

    private fun clearVideoContainers() {
        // Both containers are emptied before swapVideoViews re-adds the layouts.
        findViewById<FrameLayout>(R.id.rtc_container_small).removeAllViews()
        findViewById<FrameLayout>(R.id.rtc_container_big).removeAllViews()
    }

    private fun releaseTrtc() {
        try {
            // Drops the engine reference and clears both stored layouts, so the layouts from this
            // activity are not reused.
            if (trtcCloud != null) {
                trtcCloud = null
            }
            AppConstants.localVideoLayout = null
            AppConstants.remoteVideoLayout = null
        } catch (exception: Exception) {
        }
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    enum class VideoLayoutType {
        TYPE_CALLING, TYPE_CALLED
    }

    /**
     * 监听状态变化
     */
    inner class RtcListener(activity: FHVideoPatientActivity) : TRTCCloudListener() {

        /**
         * Toasts go through this reference, which may be null once the activity has been
         * collected.
         */
        private val mContext: WeakReference<FHVideoPatientActivity> =
            WeakReference<FHVideoPatientActivity>(activity)

        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
        }

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            // When video becomes available, the remote view opens. When it stops, pulling stops
            // and the screen closes, and onDestroy then runs the full teardown, including a
            // hang-up report.
            if (available) {
                if (userId != null) {
                    openRemoteView(userId)
                }
            } else {
                //停止拉对方的视频
                trtcCloud?.stopRemoteView(userId)
                this@FHVideoPatientActivity.finish() //对方关闭镜头或者切换后台
            }
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            super.onRemoteUserEnterRoom(userId)
        }

        override fun onTryToReconnect() {
            super.onTryToReconnect()
            PromptUtils.showToast(mContext.get(), "重新连接中")
        }

        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            super.onFirstVideoFrame(userId, streamType, width, height)
        }

        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
            val activity = mContext.get()
        }

        override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>
        ) {
            super.onNetworkQuality(localQuality, remoteQuality)
            // The local entry has an empty userId; a Down quality shows a warning about the
            // patient's own network.
            if (TextUtils.isEmpty(localQuality.userId)) {
                when (localQuality.quality) {
                    TRTCCloudDef.TRTC_QUALITY_Down -> {
                        PromptUtils.showToast(mContext.get(), "你的网络质量差")
                    }
                    else -> {}
                }
            }
            // Each remote entry with Down quality shows its own toast, so several remote users can
            // produce several toasts.
            for (remote in remoteQuality) {
                when (remote.quality) {
                    TRTCCloudDef.TRTC_QUALITY_Down -> {
                        PromptUtils.showToast(mContext.get(), "医生网络质量差")
                    }
                    else -> {}
                }
            }
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            PromptUtils.showToast(mContext.get(), "与服务器的连接断开")
        }

        override fun onConnectionRecovery() {
            super.onConnectionRecovery()
            PromptUtils.showToast(mContext.get(), "SDK 与云端的连接已经恢复")
        }
    }


    /**
     * 监听Home键
     */
    inner class HomeWatcherReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Tracking runs for every broadcast, before the action is checked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra(reasonKey)
                if (homeKeyName == reason) { //这里是home键相应的操作
                } else if (recentAppsKey == reason) { //长按home键相应的操作

                }
            }
        }
    }

    /**
     * 注册Home键监听
     */
    private fun registerHomeReceiver() {
        // Registered from initData and unregistered in onDestroy, so it lives as long as the
        // activity.
        homeWatcher = HomeWatcherReceiver()
        val intent = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(homeWatcher, intent)
    }

    private fun onCallStateReported(
        activity: FHVideoPatientActivity,
        videoCallType: VideoCallType,
        success: Boolean?
    ) {
        // Only a true result moves the call state; false or null leaves the UI as it was.
        if (success == true) {
            activity.onCallStateChanged(videoCallType)
        }
    }

}
