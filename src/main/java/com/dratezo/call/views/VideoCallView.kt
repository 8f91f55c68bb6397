/*
 * Runs a one-to-one video call screen on the TRTC SDK: it inflates the call layout, joins the
 * room, shows the local camera in the large container, and swaps it into the small container once
 * the remote picture arrives. Call type, call status, the floating-window layout and the current
 * activity are shared through FHCallConstant. EventBus CallEventModel events drive layout
 * refreshes, finishing, timeouts and errors, and the nested TRTC listener turns SDK callbacks into
 * the same state changes. Construction must go through the two-argument constructor, which
 * inflates and wires views first, then sets up the SDK and room parameters, joins the room where
 * the role requires it, and fetches the peer's profile. recycle() undoes the EventBus registration
 * and tears the SDK down.
 */
package com.dratezo.call.views

import com.dratezo.call.constant.CallEventConstant
import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.dratezo.call.R
import com.dratezo.call.common.CallVideoManager
import com.dratezo.call.common.MessageManager
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.model.CallEventModel
import com.dratezo.call.model.VideoParams
import com.dratezo.call.model.VideoUserInfoModel
import com.dratezo.call.model.enums.NetwrokEventStatus
import com.dratezo.call.model.enums.VideoCallStatus
import com.dratezo.call.model.enums.VideoCallType
import com.dratezo.call.model.enums.VideoRoleType
import com.dratezo.call.net.BaseDto
import com.dratezo.call.net.CallApiService
import com.dratezo.call.service.FHVideoSmallFloatService
import com.dratezo.call.ui.FHVideoCallActivity
import com.dratezo.call.utils.CountDownTimerCopyFromAPI26
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.dratezo.call.utils.FHCommonDialogUtil
import com.dratezo.call.utils.MediaPlayHelper
import com.dratezo.call.utils.permison.FloatWindowManager
import com.dratezo.call.utils.permison.PermissonUtil
import com.dratezo.model_network.HttpEngine
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_toast.ToastUtils2
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.liteav.renderer.TXCGLSurfaceView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

import de.hdodenhof.circleimageview.CircleImageView

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Random

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * One OnClickListener serves every button and both video containers; onClick routes by view
 * identity first and then by view id.
 */
class VideoCallView : LinearLayout, View.OnClickListener {
    private var mTRTCCloud: TRTCCloud? = null
    private var mTRTCListener: TRTCCloudListener? = null
    private var mTRTCParams: TRTCCloudDef.TRTCParams? = null
    private var videoCallType: VideoCallType? = null
    private var videoCallStatus: VideoCallStatus? = null
    /**
     * Starts unmuted; switchAudio flips it and passes the new value to muteLocalAudio.
     */
    private var mIsMute = false
    private var mCountDownTimer: CountDownTimerCopyFromAPI26? = null
    /**
     * Starts on the front camera; switchCamera flips the flag before handing it to the SDK, so the
     * SDK always receives the new side.
     */
    private var mIsFrontCamera = true
    /**
     * Set by stopCountTimer so that a countdown finishing after cancellation does not post a
     * finish event; startCountTimer resets it.
     */
    private var isTimerCancel = false
    private var videoParams: VideoParams? = null
    /**
     * Request code passed to startActivityForResult when the overlay-permission settings screen is
     * opened from startAppSettingsScreen.
     */
    private val SETTINGS_REQ_CODE = 16061

    /**
     * Delegating to this(context) first means the layout is inflated and EventBus is registered
     * before any call logic. initParams must run before initVideoCallStateEvent, because joinRoom
     * needs both mTRTCCloud and mTRTCParams.
     */
    constructor(context: Context?, videoParams: VideoParams?) : this(context) {
        this.videoParams = videoParams
        initParams()
        initVideoCallStateEvent()
        initData()
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     * Inflating with attachToRoot true makes this LinearLayout the parent of the call layout, so
     * the lazy findViewById lookups below resolve against it.
     */
    constructor(context: Context?) : super(context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LayoutInflater.from(context).inflate(R.layout.layout_video_call_view, this, true)
        initView()
    }

    private fun initView() {
        try {
            // The small container is added to the float layout with this width and height in
            // pixels. For example, a 1080 px display at density 3 gives 1080 − 306 = 774 px of
            // width, and a 72 px status bar gives 72 + 144 = 216 px of height.
            val screenWidth =
                (context as Activity).windowManager.defaultDisplay.width - DensityUtils3.dp2px(102f)
            val screenHeight =
                ImmersionBar.getStatusBarHeight(context as Activity) + DensityUtils3.dp2px(48f)
            floatLayout?.addView(rtcContainerSmall, screenWidth, screenHeight)
            // Both borders are in dp. A 72 px status bar at density 3 converts to 24 dp, so
            // topBorder is 48 + 24 = 72 and bottomBorder is 24; they are passed negated together
            // with −12 on the sides.
            val topBorder =
                48 + DensityUtils3.px2dp(ImmersionBar.getStatusBarHeight(context as Activity)).toInt()
            val bottomBorder =
                DensityUtils3
                    .px2dp(ImmersionBar.getStatusBarHeight(context as Activity)).toInt()
            floatLayout?.setFinalDragOffsets(-12, -topBorder, -12, -bottomBorder)
            floatLayout?.enableDrag(true)
            floatLayout?.enableSide(false)
        } catch (e: Exception) {
        }
        try {
            rtcContainerBig?.setOnClickListener(this)
            rtcContainerSmall?.setOnClickListener(this)
            ivVoice?.setOnClickListener(this)
            ivIM?.setOnClickListener(this)
            ivCamera!!.setOnClickListener(this)
            llHangup!!.setOnClickListener(this)
            llAccept!!.setOnClickListener(this)
            ivBack!!.setOnClickListener(this)
            rootView?.keepScreenOn = true
            // Each step assumes context is an Activity. A failed cast or a missing view is
            // swallowed; a failure while sizing the small container does not skip this wiring.
            resetCallStateLayout()
        } catch (e: Exception) {
        }
    }

    /**
     * 处理通话视频流  收到MessageEvent事件后 处理相应业务
     *
     * @param eventBean MessageEvent事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBean: CallEventModel?) {
        // Every branch runs on the main thread. A null event gives a null type and falls through
        // to the empty else.
        when (eventBean?.type) {
            CallEventConstant.typeCallAppRunState -> {
                // For this event type, value has to be a Boolean that says whether the app is
                // running in the background.
                jumpTargetIntent(eventBean?.value as Boolean)
            }
            CallEventConstant.typeCallNetworkChange -> {
                callNetworkChangeEvent(eventBean)
            }
            CallEventConstant.typeCallStatusChange -> {
                resetCallStateLayout()
            }
            CallEventConstant.typeCallFinish -> {
                startFinishAffinity()
            }
            CallEventConstant.typeCallTimeOut -> {
                callTimeOutEvent()
            }
            CallEventConstant.typeCallErrorEvent -> {
                callErrorEvent(eventBean)
            }
            else -> {
            }
        }
    }

    /**
     * 已有悬浮窗权限则切换到小窗，否则弹框提示开启悬浮窗权限
     */
    private fun requestDrawOverLays() {
        // If the overlay permission is already usable, the call goes straight to the floating
        // window. Otherwise a dialog asks the user to open the permission, and choosing cancel
        // ends the call through hangupEvent.
        if (FloatWindowManager.getInstance().applyOrShowFloatWindow(FHCallConstant.currentActivity)) {
            jumpFloatEvent()
        } else {
            FHCommonDialogUtil.showCommonDialog(
                FHCallConstant.currentActivity,
                "温馨提示",
                "为了获取更优的视频体现，是否要开启悬浮窗权限？点击【取消】结束通话",
                "开启",
                {
                    val intent: Intent = Intent(ACTION_MANAGE_OVERLAY_PERMISSION)
                    // The "package:<name>" URI makes the overlay settings screen open on this
                    // app's own entry.
                    intent.data = Uri.fromParts("package", this.context.applicationContext.packageName, null)
                    startAppSettingsScreen(FHCallConstant.currentActivity, intent)
                },
                "取消",
                {
                    hangupEvent()
                },
                true,
                0.75f
            )
        }
    }

    @TargetApi(11)
    fun startAppSettingsScreen(targetObj: Any?, intent: Intent?) {
        // Dispatches on the runtime type of the target. Anything else, including a null
        // currentActivity, starts nothing.
        when (targetObj) {
            is Activity -> {
                targetObj.startActivityForResult(intent, SETTINGS_REQ_CODE)
            }
            is Fragment -> {
                targetObj.startActivityForResult(intent, SETTINGS_REQ_CODE)
            }
            is android.app.Fragment -> {
                targetObj.startActivityForResult(intent, SETTINGS_REQ_CODE)
            }
        }
    }

    /**
     * 恢复TRTCView
     */
    fun resetView() {
        // Puts the shared video surface held in FHCallConstant.videoLayout back into one of the
        // call screen's containers. The local preview is the layout whose role is Anchor.
        try {
            val videoLayout = FHCallConstant.videoLayout
            var trtcVideoLayout: TRTCVideoLayout? = null
            var trtcBigVideoLayout: TRTCVideoLayout? = null
            var trtcSmallVideoLayout: TRTCVideoLayout? = null
            if (rtcContainerBig != null && rtcContainerBig!!.childCount > 0) {
                trtcBigVideoLayout = rtcContainerBig!!.getChildAt(0) as TRTCVideoLayout
            }
            if (rtcContainerSmall != null && rtcContainerSmall!!.childCount > 0) {
                trtcSmallVideoLayout = rtcContainerSmall!!.getChildAt(0) as TRTCVideoLayout
            }
            // While CALLING, the target is the container that does not hold the local preview. For
            // example, with local in the big container, the surface goes to the small one. In any
            // other status, the target is the local layout itself, and it is null when neither
            // container holds an Anchor layout.
            trtcVideoLayout = if (FHCallConstant.videoCallStatus == VideoCallStatus.CALLING) {
                if (trtcBigVideoLayout != null && trtcBigVideoLayout.role == TRTCCloudDef.TRTCRoleAnchor) {
                    trtcSmallVideoLayout
                } else if (trtcSmallVideoLayout != null && trtcSmallVideoLayout.role == TRTCCloudDef.TRTCRoleAnchor) {
                    trtcBigVideoLayout
                } else {
                    null
                }
            } else {
                if (trtcBigVideoLayout != null && trtcBigVideoLayout.role == TRTCCloudDef.TRTCRoleAnchor) {
                    trtcBigVideoLayout
                } else {
                    if (trtcSmallVideoLayout != null && trtcSmallVideoLayout.role == TRTCCloudDef.TRTCRoleAnchor) {
                        trtcSmallVideoLayout
                    } else {
                        null
                    }
                }
            }
            // The TextureView is tried first. Only when it is missing or has no parent is the GL
            // surface view tried. The surface is detached from its current parent first, because
            // Android refuses to add a view that still has a parent.
            if (videoLayout != null && videoLayout.videoView != null) {
                val surfaceView: TextureView? = videoLayout.videoView?.videoView
                var txCloudVideoView: TXCGLSurfaceView? = null
                if (surfaceView != null && surfaceView.parent != null) {
                    val fx: ViewGroup?
                    fx = surfaceView.parent as ViewGroup?
                    fx?.removeView(surfaceView)
                    if (null != trtcVideoLayout && null != trtcVideoLayout.videoView) {
                        trtcVideoLayout.videoView?.addVideoView(surfaceView)
                    }
                    setViewCorner(0F, surfaceView)
                } else if (videoLayout.videoView != null
                    && videoLayout.videoView?.glSurfaceView
                        .also { txCloudVideoView = it } != null &&
                    (txCloudVideoView as TXCGLSurfaceView).parent != null
                ) {
                    val fx: ViewGroup?
                    fx = (txCloudVideoView as TXCGLSurfaceView).parent as ViewGroup?
                    fx?.removeView(txCloudVideoView as TXCGLSurfaceView?)
                    if (trtcVideoLayout?.videoView != null) {
                        trtcVideoLayout.videoView?.addVideoView(txCloudVideoView as TXCGLSurfaceView)
                    }
                    setViewCorner(0F, txCloudVideoView as TXCGLSurfaceView?)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 点击事件处理
     *
     * @param v 当前点击对应控件
     */
    override fun onClick(v: View?) {
        // A click on the big container is deliberately ignored, and a click on the small one swaps
        // the two pictures. The analytics tracking at the end runs for every click, including the
        // ignored one.
        if (v === rtcContainerBig) {
        } else if (v === rtcContainerSmall) {
            toggleScreen()
        } else {
            when (v?.id) {
                R.id.ivVoice -> {
                    switchAudio()
                }
                R.id.ivIM -> {
                    // Floating the call needs the overlay permission. On a grant the call moves to
                    // the floating window, the video index is marked, and an IM-jump event
                    // carrying diagnoseId is posted; no event is posted when diagnoseId is null.
                    PermissonUtil.getInstance().checkPermission(context as Activity, { granted ->
                        if (granted) {
                            jumpFloatEvent()
                            CallVideoManager.get().markVideoIndex()
                            videoParams?.diagnoseId?.let { diagnoseId ->
                                EventBus.getDefault().post(
                                    CallEventModel(
                                        CallEventConstant.typeCallJumpIM,
                                        diagnoseId
                                    )
                                )
                            }
                        }
                    }, Manifest.permission.SYSTEM_ALERT_WINDOW)
                }
                R.id.ivCamera -> {
                    switchCamera()
                }
                R.id.llHangup -> {
                    hangupEvent()
                }
                R.id.llAccept -> {
                    acceptEvent()
                }
                R.id.ivBack -> {
                    goBackEvent()
                }
                else -> {
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun goBackEvent() {
        requestDrawOverLays()
    }

    /**
     * The ringtone stops first. The action is read before the status is set to HANGUP, because
     * getHangupAction depends on the current status. For example, a caller still ringing sends
     * "Cancel" and shows "已取消", while an ongoing call sends "End". No message is sent when userId
     * is null.
     */
    private fun hangupEvent() {
        MediaPlayHelper.get().stop()
        val action = getHangupAction()
        videoParams?.userId?.let {
            MessageManager.get().sendQuickVideoMessage(
                action,
                it,
                videoParams?.diagnoseId,
                null
            )
        }
        when (action) {
            "Cancel" -> {
                ToastUtils2.show("已取消")
            }
            "End" -> {
                ToastUtils2.show("通话结束")
            }
            "Reject" -> {
                ToastUtils2.show("已拒绝")
            }
        }
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        startFinishAffinity()
    }

    /**
     * The status is set to CALLING before resetCallStateLayout, so the accept row hides and the
     * operation row shows. The callee joins the room only here, because initVideoCallStateEvent
     * does not join for a ringing callee.
     */
    private fun acceptEvent() {
        MediaPlayHelper.get().stop()
        FHCallConstant.videoCallStatus = VideoCallStatus.CALLING
        videoParams?.userId?.let {
            MessageManager.get().sendQuickVideoMessage("Accept", it, videoParams?.diagnoseId, null)
        }
        setTitle("连接中…")
        joinRoom()
        resetCallStateLayout()
    }

    /**
     * 开始退出并结束当前Activity
     */
    private fun startFinishAffinity() {
        // The context must be an AppCompatActivity. If it is not, the cast throws, the exception
        // is swallowed and nothing finishes. On API 21 and above, an activity that is already
        // finishing or destroyed is left alone; otherwise finishAndRemoveTask also removes the
        // call's task from recents.
        try {
            val activity: Activity = context as AppCompatActivity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.finishAndRemoveTask()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ActivityCompat.finishAffinity(activity)
                    } else {
                        activity.finish()
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ActivityCompat.finishAffinity(activity)
                    } else {
                        activity.finish()
                    }
                }
            } else {
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.finishAffinity()
                    } else {
                        activity.finish()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化TRTC和RoomParams
     */
    private fun initParams() {
        // Order matters. The SDK instance must exist before it is configured, and the room
        // parameters must exist before initTRTCParams reads their role to decide whether to start
        // the local preview and audio.
        initTRTCSDK()
        initRoomParams()
        initTRTCParams()
    }

    private fun initData() {
        queryOrderDetailByDiagnoseId(context, videoParams?.diagnoseId)
    }

    /**
     * The request body is JSON of the form {"diagnoseId": ...}. With a null id, org.json's put
     * removes the key, so the body is "{}".
     */
    private fun queryOrderDetailByDiagnoseId(context: Context?, diagnoseId: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("diagnoseId", diagnoseId)
        } catch (e: Exception) {
        }
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            "${jsonObject}"
        )
        val httpService = HttpEngine.instance.createService(CallApiService::class.java)
        val obsResponse = httpService?.queryOrderDetailByDiagnoseId(body)
        HttpEngine.instance.subscribe(
            obsResponse,
            object : HttpCallback<BaseDto<VideoUserInfoModel>>() {
                // Only a successful response with a non-null result updates the view, and the
                // update is posted to the UI thread through currentActivity. Failures and a null
                // currentActivity leave the default profile unchanged.
                override fun onResponse(response: BaseDto<VideoUserInfoModel>) {
                    if (response.isSuccess()) {
                        if (response.result == null) {
                            return
                        }
                        val model = response.getResultParse(
                            VideoUserInfoModel::class.java
                        )
                        FHCallConstant.currentActivity?.runOnUiThread { resetUserLayoutInfo(model) }
                    }
                }

                override fun onFailed(throwable: Throwable?) {

                }
            })
    }

    /**
     * A DOCTOR sees the patient's avatar and name. Any other role sees the doctor's avatar and the
     * doctor's name followed by "医生", which shows as "null医生" if the name is missing.
     */
    private fun resetUserLayoutInfo(videoUserInfoModel: VideoUserInfoModel?) {
        if (null != videoUserInfoModel) {
            try {
                if (CallVideoManager.get().roleType == VideoRoleType.DOCTOR) {
                    videoUserInfoModel.patientAvatar?.let { patientAvatar ->
                        FHCallConstant.currentActivity?.let {
                            this.userProfile?.run {
                                val options = RequestOptions().circleCrop()
                                try {
                                    // The avatar is loaded as a circle-cropped bitmap. The memory
                                    // cache is skipped and only the source data is cached on disk,
                                    // and the default profile icon is shown as placeholder.
                                    Glide.with(it)
                                        .asBitmap()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .signature(
                                            ObjectKey(
                                                Random(10).toString()
                                            )
                                        )
                                        .placeholder(R.mipmap.icon_pm_profile_unknow)
                                        .load(patientAvatar)
                                        .apply(options)
                                        .into(this)
                                } catch (e: Exception) {
                                    Unit
                                }
                            }
                        }?.let {
                            this.userProfile?.setImageResource(R.mipmap.icon_pm_profile_unknow)
                        }
                    }
                    this.tvUserName?.text = videoUserInfoModel.patientName
                } else {
                    videoUserInfoModel.doctorAvatar?.let { doctorAvatar ->
                        FHCallConstant.currentActivity?.let {
                            this.userProfile?.run {
                                val options = RequestOptions().circleCrop()
                                try {
                                    Glide.with(it)
                                        .asBitmap()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .signature(
                                            ObjectKey(
                                                Random(10).toString()
                                            )
                                        )
                                        .placeholder(R.mipmap.icon_pm_profile_unknow)
                                        .load(doctorAvatar)
                                        .apply(options)
                                        .into(this)
                                } catch (e: Exception) {
                                    Unit
                                }
                            }
                        }?.let {
                            this.userProfile?.setImageResource(R.mipmap.icon_pm_profile_unknow)
                        }
                    }
                    this.tvUserName?.text = "${videoUserInfoModel?.doctorName}医生"
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Acts only while the call is floating and CALLING. It moves the shared surface into the
     * layout in the small container, trying the TextureView first and then the GL surface, like
     * resetView does.
     */
    private fun updateLocalVideoLayout() {
        if (FHCallConstant.isFloatVideo && FHCallConstant.videoCallStatus == VideoCallStatus.CALLING) {
            val videoLayout = FHCallConstant.videoLayout
            val trtcSmallVideoLayout =
                if ((rtcContainerSmall != null && rtcContainerSmall!!.childCount > 0)) rtcContainerSmall!!.getChildAt(
                    0
                ) as TRTCVideoLayout else null
            if (null != videoLayout) {
                val surfaceView: TextureView? = videoLayout.videoView?.videoView
                var txCloudVideoView: TXCGLSurfaceView? = null
                if (surfaceView != null && surfaceView.parent != null) {
                    val fx: ViewGroup? = surfaceView.parent as ViewGroup?
                    fx?.removeView(surfaceView)
                    if (null != trtcSmallVideoLayout && null != trtcSmallVideoLayout.videoView) {
                        trtcSmallVideoLayout.videoView?.addVideoView(surfaceView)
                    }
                    setViewCorner(0F, surfaceView)
                } else if (videoLayout
                        .videoView?.glSurfaceView.also { txCloudVideoView = it } != null &&
                    (txCloudVideoView as TXCGLSurfaceView).parent != null
                ) {
                    val fx: ViewGroup? = (txCloudVideoView as TXCGLSurfaceView).parent as ViewGroup?
                    fx?.removeView(txCloudVideoView as TXCGLSurfaceView?)
                    if (null != trtcSmallVideoLayout && null != trtcSmallVideoLayout.videoView) {
                        trtcSmallVideoLayout.videoView?.addVideoView(txCloudVideoView as TXCGLSurfaceView)
                    }
                    setViewCorner(0F, txCloudVideoView as TXCGLSurfaceView?)
                }
            }
        }
    }

    /**
     * The outline is the view's own size at origin. Example: a 300×400 view gives outline
     * (0,0,300,400), however much of it is on screen.
     */
    private fun setViewCorner(radius: Float, view: View?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val leftMargin = 0
                    val topMargin = 0
                    val selfRect = Rect(
                        leftMargin, topMargin,
                        view.width - leftMargin, view.height - topMargin
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(selfRect, radius)
                    }
                }
            }
        }
        // clipToOutline is what makes the outline clip the drawing. Every caller in this class
        // passes radius 0F, so the view is clipped to its plain rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            view.clipToOutline = true
        }
    }

    /**
     * 挂断，接受，呼叫状态LinearLayout的View状态
     */
    private fun resetCallStateLayout() {
        // Only RING changes the top area. Example: a callee while ringing shows the peer profile
        // and the accept row with the hangup label "挂断", while a caller while ringing shows the
        // profile with no accept row. In any other status, the profile is hidden and the operation
        // row is shown; the timer and title are left as they are.
        when (FHCallConstant.videoCallType) {
            VideoCallType.CALL -> {
                when (FHCallConstant.videoCallStatus) {
                    VideoCallStatus.RING -> {
                        userProfileVisibleState(true)
                        navTimerVisibleState(false)
                        navTitleVisibleState(false)
                        operateLayoutVisibleState(false)
                        acceptLayoutVisibleState(false)
                    }
                    else -> {
                        userProfileVisibleState(false)
                        operateLayoutVisibleState(true)
                        acceptLayoutVisibleState(false)
                    }
                }
            }
            else -> {
                when (FHCallConstant.videoCallStatus) {
                    VideoCallStatus.RING -> {
                        userProfileVisibleState(true)
                        navTimerVisibleState(false)
                        navTitleVisibleState(false)
                        operateLayoutVisibleState(false)
                        acceptLayoutVisibleState(true)
                    }
                    else -> {
                        userProfileVisibleState(false)
                        operateLayoutVisibleState(true)
                        acceptLayoutVisibleState(false)
                    }
                }
            }
        }
    }

    /**
     * 初始化小窗
     */
    private fun initSmallFloatView() {
        // Stores the chosen layout in FHCallConstant.videoLayout, which resetView and
        // updateLocalVideoLayout later read back to move its surface.
        val videoLayout = getTaregetFloatview()
        FHCallConstant.videoLayout = videoLayout
    }

    /**
     * 获取需要转成小窗的视图
     */
    private fun getTaregetFloatview(): TRTCVideoLayout? {
        // While ringing there is no remote picture yet, so the local preview is floated. In any
        // other status the remote layout is floated, which can be null if remote video never
        // arrived.
        if (FHCallConstant.videoCallStatus == VideoCallStatus.RING) {
            getVideoView(false)?.let {
                return it
            } ?: run {
                return null
            }
        } else {
            return getVideoView(true)
        }
    }

    /**
     * 从大窗或小窗中获取远端或本地的视频布局
     */
    private fun getVideoView(isRemote: Boolean): TRTCVideoLayout? {
        // Both containers must exist, since the !! on childCount throws otherwise. The big
        // container is checked before the small one. Audience marks the remote layout from
        // initRemoteVideoView, and Anchor marks the local one from initLocalView.
        if (rtcContainerBig?.childCount!! > 0) {
            val childView = rtcContainerBig!!.getChildAt(0)
            if (childView is TRTCVideoLayout) {
                if (isRemote &&
                    childView.role == TRTCCloudDef.TRTCRoleAudience
                ) {
                    return childView
                } else if (!isRemote &&
                    childView.role == TRTCCloudDef.TRTCRoleAnchor
                ) {
                    return childView
                }
            }
        }

        if (rtcContainerSmall?.childCount!! > 0) {
            val childView = rtcContainerSmall!!.getChildAt(0)
            if (childView is TRTCVideoLayout) {
                if (isRemote &&
                    childView.role == TRTCCloudDef.TRTCRoleAudience
                ) {
                    return childView
                } else if (!isRemote &&
                    childView.role == TRTCCloudDef.TRTCRoleAnchor
                ) {
                    return childView
                }
            }
        }
        return null
    }

    /**
     * 跳转到悬浮窗
     */
    private fun jumpFloatEvent() {
        // The floating target has to be captured while the views are still in their containers,
        // before the task is sent to the back and the float service starts. The context must be an
        // Activity.
        initSmallFloatView()
        (context as Activity).moveTaskToBack(true)
        startFloat()
    }

    private fun jumpTargetIntent(isRunInBackground: Boolean) {
        try {
            // Acts only when the app reports going to the background and the call is not already
            // floating.
            if (isRunInBackground && !FHCallConstant.isFloatVideo) {
                // The handler waits 500 ms and then re-checks that the app is still in the
                // background, the activity is alive and paused, and overlay permission is usable.
                // A background period that ends within that delay therefore does not float the
                // call. The isDestroyed call is the reason for the API 17 check.
                Handler().postDelayed(
                    {
                        if (CallVideoManager.get().isRunInBackground && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                            if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                                if ((context as FHVideoCallActivity).isPause) {
                                    if (FloatWindowManager.getInstance()
                                            .applyOrShowFloatWindow(FHCallConstant.currentActivity)
                                    ) {
                                        jumpFloatEvent()
                                    }
                                }
                            }
                        }
                    },
                    500
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 开启悬浮窗
     */
    private fun startFloat() {
        FHVideoSmallFloatService.startFloatService(context)
    }

    /**
     * 断线倒计时，到时未取消则结束通话
     *
     * @param diff 倒计时秒数
     */
    fun startCountTimer(diff: Long) {
        // Any running countdown is stopped first, so the null check below always creates a new
        // one. diff is in seconds: onConnectionLost passes 22, which gives a 22,000 ms countdown
        // with 1 s ticks that do nothing. Reaching the end posts a finish event unless
        // stopCountTimer ran first.
        stopCountTimer()
        isTimerCancel = false
        if (mCountDownTimer == null) {
            mCountDownTimer = object : CountDownTimerCopyFromAPI26((diff * 1000), 1000) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    if (!isTimerCancel) {
                        EventBus.getDefault()
                            .post(CallEventModel(CallEventConstant.typeCallFinish, true))
                    }
                    mCountDownTimer = null
                }
            }
            mCountDownTimer!!.start()
        }
    }

    /**
     * 结束计时器
     */
    fun stopCountTimer() {
        // Setting isTimerCancel before cancelling keeps a late onFinish from posting a finish
        // event. Calling this with no timer does nothing.
        if (mCountDownTimer != null) {
            isTimerCancel = true
            mCountDownTimer!!.cancel()
            mCountDownTimer = null
        }
    }

    private fun callErrorEvent(eventBean: CallEventModel?) {
        // Every error event hangs up the same way and ignores its payload, so the hangup message
        // and toast follow the current type and status.
        hangupEvent()
    }

    private fun callTimeOutEvent() {
        MessageManager.get().timeoutCallEvent(true, videoParams)
    }

    private fun callNetworkChangeEvent(eventBean: CallEventModel?) {
        // value is compared with NetwrokEventStatus constants. WIFI, UN_KNOWN and anything else
        // show no toast.
        when (eventBean?.value) {
            NetwrokEventStatus.DISCONNECT -> {
                ToastUtils2.show("网络断开，请检查网络")
            }
            NetwrokEventStatus.GPRS -> {
                ToastUtils2.show("正在使用手机流量")
            }
            NetwrokEventStatus.WIFI -> {
            }
            NetwrokEventStatus.WIFITOGPRS -> {
                ToastUtils2.show("已切换网络，将消耗手机流量")
            }
            NetwrokEventStatus.UN_KNOWN -> {
            }
            else -> {
            }
        }
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        tvTitle?.text = title
        // The title is always made visible. showTimer hides it again once the call timer starts.
        tvTitle?.visibility = View.VISIBLE
    }

    /**
     * The lazy delegates are created while the object is constructed, before any constructor body
     * runs, so initView can use them. Each findViewById runs on first access, which comes after
     * inflation, and the result is cached from then on.
     */
    private val rtcContainerBig: FrameLayout? by lazy { findViewById<FrameLayout>(R.id.rtcContainerBig) }
    private val rtcContainerSmall: FrameLayout? by lazy { findViewById<FrameLayout>(R.id.rtcContainerSmall) }
    private val floatLayout: FloatLayout? by lazy { findViewById<FloatLayout>(R.id.floatLayout) }
    private val chronometer: MyChronometer? by lazy { findViewById<MyChronometer>(R.id.chronometer) }

    private val userProfile: CircleImageView? by lazy { findViewById<CircleImageView>(R.id.userProfile) }
    private val tvTitle: TextView? by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val tvMsgHint: TextView? by lazy { findViewById<TextView>(R.id.tvMsgHint) }
    private val tvUserHint: TextView? by lazy { findViewById<TextView>(R.id.tvUserHint) }
    private val tvUserName: TextView? by lazy { findViewById<TextView>(R.id.tvUserName) }
    private val llCalling: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.llCalling) }
    private val llUser: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.llUser) }
    private val llHangup: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.llHangup) }
    private val llAccept: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.llAccept) }
    private val llParentAccept: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.llParentAccept) }
    private val tvHangupTitle: TextView? by lazy { findViewById<TextView>(R.id.tvHangupTitle) }
    private val tvVoiceHint: TextView? by lazy { findViewById<TextView>(R.id.tvVoiceHint) }
    private val ivVoice: ImageView? by lazy { findViewById<ImageView>(R.id.ivVoice) }
    private val ivIM: ImageView? by lazy { findViewById<ImageView>(R.id.ivIM) }
    private val ivCamera: ImageView? by lazy { findViewById<ImageView>(R.id.ivCamera) }
    private val ivBack: ImageView? by lazy { findViewById<ImageView>(R.id.ivBack) }
    private val toolBar: Toolbar? by lazy { findViewById<Toolbar>(R.id.toolBar) }
    fun navTimerVisibleState(isVisible: Boolean) {
        chronometer?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun navTitleVisibleState(isVisible: Boolean) {
        tvTitle?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun userProfileVisibleState(isVisible: Boolean) {
        llUser?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun acceptLayoutVisibleState(isVisible: Boolean) {
        llParentAccept?.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The label reads "挂断" when the accept row is shown and "结束通话" otherwise. tvHangupTitle
        // must exist in the layout.
        tvHangupTitle!!.text = if (isVisible) "挂断" else "结束通话"
    }

    fun operateLayoutVisibleState(isVisible: Boolean) {
        llCalling?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The listener keeps only a weak reference, so the SDK holding it does not keep the view
     * alive. Every callback uses ?. and does nothing once the view has been collected. Because it
     * is nested inside VideoCallView, it can reach that class's private members.
     */
    class TRTCCloudListenerImpl(context: VideoCallView?) : TRTCCloudListener() {
        var localQualityValue: Int = 0
        var remoteQualityValue: Int = 0
        private var mWefContext: WeakReference<VideoCallView>? = null
        init {
            mWefContext = WeakReference(context)
        }
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)
            // Every SDK error, whatever its code, is reported to MessageManager with the call's
            // parameters.
            MessageManager.get().errorCallEvent(true, mWefContext?.get()?.videoParams)
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            // Losing the connection starts a 22-second countdown that ends the call unless the
            // connection recovers first.
            mWefContext?.get()?.startCountTimer(22)
        }

        override fun onTryToReconnect() {
            super.onTryToReconnect()
        }

        override fun onConnectionRecovery() {
            super.onConnectionRecovery()
            // Recovery cancels the countdown, so the finish event is never posted.
            mWefContext?.get()?.stopCountTimer()
        }

        override fun onUserVoiceVolume(
            userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?,
            totalVolume: Int
        ) {
            super.onUserVoiceVolume(userVolumes, totalVolume)
        }

        /**
         * 用于提示网络质量，
         * @param localQuality 上行网络质量
         * @param remoteQuality 下行网络质量
         */
        override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
        ) {
            super.onNetworkQuality(localQuality, remoteQuality)
            updateNetwordQualityHint(localQuality, remoteQuality)
        }

        override fun onEnterRoom(result: Long) {
            super.onEnterRoom(result)
        }

        /**
         * 用户远端音频状态改变回调函数，当远端用户主动关闭或开启麦克风时，会接收到此回调。
         *
         * @param userId 用户id
         * @param available 声音是否开启
         */
        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            super.onUserAudioAvailable(userId, available)
        }

        /**
         *
         * 用户远端视频状态改变回调函数，当远端用户主动关闭或开启摄像头时，会接收到此回调。
         *
         * @param userId 用户id
         * @param available 画面是否开启
         */
        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            super.onUserVideoAvailable(userId, available)
            // Only the arrival of remote video is handled; loss of remote video changes nothing
            // here. The early return keeps repeated callbacks from swapping the pictures again
            // once a remote layout exists.
            if (available) {
                mWefContext?.get()?.apply {
                    if (getVideoView(true) != null) return@apply
                    MediaPlayHelper.get().stop()
                    FHCallConstant.videoCallStatus = VideoCallStatus.CALLING
                    // Order of steps: toggleScreen moves the local preview from the big container
                    // into the small one. The remote layout then fills the big container, and the
                    // floating target is re-picked, which in CALLING is the remote layout.
                    // Example: big=local and small=empty becomes small=local and big=remote.
                    rtcContainerSmall?.isClickable = true
                    toggleScreen()
                    updateLocalVideoLayout()
                    showTimer()
                    startRemoteSDKRender(userId, available)
                    FHCallConstant.videoLayout = getTaregetFloatview()
                    EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFloatViewChange, true))
                }
            }
        }

        override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
            super.onUserSubStreamAvailable(userId, available)
        }

        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            super.onFirstVideoFrame(userId, streamType, width, height)
            mWefContext?.get()?.apply {
            }
        }

        override fun onStatistics(statics: TRTCStatistics?) {

        }

        override fun onUserEnter(userId: String?) {
            super.onUserEnter(userId)
        }

        override fun onUserExit(userId: String?, reason: Int) {
            super.onUserExit(userId, reason)
        }

        override fun onExitRoom(reason: Int) {
            super.onExitRoom(reason)
        }

        override fun onRemoteUserEnterRoom(userId: String?) {
            super.onRemoteUserEnterRoom(userId)
        }

        override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
            // When a remote user with a non-empty id leaves, a "Close" message goes to the peer
            // stored in videoParams and the call finishes.
            if (!TextUtils.isEmpty(userId)) {
                mWefContext?.get()?.videoParams?.userId?.let {
                    MessageManager.get().sendQuickVideoMessage(
                        "Close",
                        it,
                        mWefContext?.get()?.videoParams?.diagnoseId,
                        null
                    )
                }
                EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFinish, true))
            }
        }

        private fun updateNetwordQualityHint(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
        ) {
            // The hint is refreshed only when a value differs from the last one stored. Only the
            // first remote entry is used. A null local quality counts as a change but leaves
            // localQualityValue as it was.
            var isChange = false
            if (localQuality?.quality != localQualityValue) {
                isChange = true
            }
            if (remoteQuality != null && remoteQuality.size > 0) {
                if (remoteQuality[0]?.quality != remoteQualityValue) {
                    isChange = true
                }
            }
            if (isChange) {
                localQuality?.quality?.let { localQualityValue = it }
                if (remoteQuality != null && remoteQuality.size > 0) {
                    remoteQualityValue = remoteQuality[0].quality
                }
                fun summarizedAdvice(): String {
                    // Values above 3 count as poor. Example: local 2 and remote 5 give "当前对方网络不佳",
                    // and both above 3 give "当前通话质量不佳"; when neither is above 3 the text is empty
                    // and the hint is hidden.
                    return if (localQualityValue > 3 && remoteQualityValue <= 3) {
                        "当前您的网络不佳"
                    } else if (remoteQualityValue > 3 && localQualityValue <= 3) {
                        "当前对方网络不佳"
                    } else if (remoteQualityValue > 3 && localQualityValue > 3) {
                        "当前通话质量不佳"
                    } else
                        ""
                }

                val text = summarizedAdvice()
                mWefContext?.get()?.tvMsgHint?.text = text
                mWefContext?.get()?.tvMsgHint?.visibility =
                    if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
            } else {
                // A report with no change hides the hint. A warning therefore stays visible only
                // until the next report with identical values.
                mWefContext?.get()?.tvMsgHint?.visibility = View.GONE
            }
        }
    }

    private fun startLocalPreview(boolean: Boolean) {
        startSDKLocalPreview(boolean)
    }

    private fun startRemoteSDKRender(userId: String?, boolean: Boolean) {
        // A null userId does nothing in either branch.
        if (boolean) {
            userId?.let { initRemoteVideoView(it) }
        } else {
            userId?.let { mTRTCCloud?.stopRemoteView(it, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) }
        }
    }

    private fun initRemoteVideoView(userId: String) {
        // The Audience role marks this as the remote layout for getVideoView. Any earlier render
        // of the same user is stopped before the new view starts. Whatever the big container held
        // is replaced.
        val trtcVideoLayout = TRTCVideoLayout(context)
        trtcVideoLayout.role = TRTCCloudDef.TRTCRoleAudience
        trtcVideoLayout.setBackgroundColor(Color.BLACK)
        mTRTCCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
        mTRTCCloud?.setDebugViewMargin(
            userId,
            TRTCCloud.TRTCViewMargin(0F, 0F, 0.1F, 0F)
        )
        mTRTCCloud?.setRemoteViewFillMode(
            userId,
            TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
        )
        mTRTCCloud?.startRemoteView(
            userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
            trtcVideoLayout.videoView
        )
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rtcContainerBig?.removeAllViews()
        rtcContainerBig?.addView(trtcVideoLayout, params)
    }

    /**
     * 开启或关闭本地预览
     *
     * @param boolean true 开启并创建渲染View，false 关闭
     */
    private fun startSDKLocalPreview(boolean: Boolean) {
        if (boolean) {
            initLocalView()
        } else {
            mTRTCCloud?.stopLocalPreview()
        }
    }

    /**
     * 创建本地渲染View
     */
    private fun initLocalView() {
        val trtcVideoLayout = TRTCVideoLayout(context)
        // The Anchor role marks this as the local preview. It replaces anything in the big
        // container.
        trtcVideoLayout.role = TRTCCloudDef.TRTCRoleAnchor
        trtcVideoLayout.setBackgroundColor(Color.BLACK)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rtcContainerBig?.removeAllViews()
        rtcContainerBig?.addView(trtcVideoLayout, params)
        mTRTCCloud?.startLocalPreview(true, trtcVideoLayout.videoView)
        // Brings the toolbar to the top of its parent's drawing order; the toolbar must be present
        // in the layout.
        toolBar!!.bringToFront()
    }

    /**
     * 切换音频
     */
    private fun switchAudio() {
        mIsMute = !mIsMute
        mTRTCCloud?.muteLocalAudio(mIsMute)
        // The selected state and the "已静音" hint follow the mute flag.
        ivVoice?.isSelected = mIsMute
        tvVoiceHint?.text = if (mIsMute) "已静音" else "静音"
    }

    /**
     * 切换相机
     */
    private fun switchCamera() {
        mIsFrontCamera = !mIsFrontCamera
        mTRTCCloud?.deviceManager?.switchCamera(mIsFrontCamera)
    }

    /**
     * 交换大小窗中的视频画面
     */
    private fun toggleScreen() {
        // Both containers must exist. Children are removed from both containers before being
        // re-added, because a view cannot be added while it still has a parent. Example:
        // big=remote and small=local becomes big=local and small=remote; an empty side stays empty
        // on the other side.
        val bigChildView = if (rtcContainerBig!!.childCount > 0) rtcContainerBig!!.getChildAt(0) else null
        val smallChildView = if (rtcContainerSmall!!.childCount > 0) rtcContainerSmall!!.getChildAt(0) else null
        rtcContainerBig?.removeAllViews()
        rtcContainerSmall?.removeAllViews()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        bigChildView?.let { rtcContainerSmall?.addView(it, params) }
        smallChildView?.let { rtcContainerBig?.addView(it, params) }
    }

    /**
     * 初始化TRTCSDK
     */
    private fun initTRTCSDK() {
        mTRTCListener = TRTCCloudListenerImpl(this)
        // The shared SDK instance is used, and setting the listener replaces any earlier one on
        // it.
        mTRTCCloud = TRTCCloud.sharedInstance(context)
        mTRTCCloud?.setListener(mTRTCListener)
    }

    /**
     * 初始化RoomParams
     */
    private fun initRoomParams() {
        mTRTCParams = TRTCCloudDef.TRTCParams()
        // sdkAppid is parsed with toInt, so it must be numeric text. The user id, signature and
        // room id come from the shared init params and videoParams.
        FHCallConstant.videoInitParams?.sdkAppid?.let { mTRTCParams?.sdkAppId = it.toInt() }
        mTRTCParams?.userId = FHCallConstant.videoInitParams?.userImAcc
        mTRTCParams?.userSig = FHCallConstant.videoInitParams?.imUserSig
        mTRTCParams?.strRoomId = videoParams?.roomId
        // The role is always Anchor, so initTRTCParams always starts the local preview and
        // microphone.
        mTRTCParams?.role = TRTCCloudDef.TRTCRoleAnchor
    }

    private fun initVideoCallStateEvent() {
        val currentType = FHCallConstant.videoCallType
        val currentState = FHCallConstant.videoCallStatus
        // A caller joins the room immediately, even while ringing, and shows "等待对方接听…". A ringing
        // callee only shows "邀请您视频通话…" and joins in acceptEvent. In any other status, both join at
        // once.
        when (currentType) {
            VideoCallType.CALL -> {
                when (currentState) {
                    VideoCallStatus.RING -> {
                        joinRoom()
                        tvUserHint?.text = "等待对方接听…"
                    }
                    else -> {
                        joinRoom()
                    }
                }
            }
            else -> {
                when (currentState) {
                    VideoCallStatus.RING -> {
                        tvUserHint?.text = "邀请您视频通话…"
                    }
                    else -> {
                        joinRoom()
                    }
                }
            }
        }
    }

    private fun initTRTCParams() {
        // Inside run, Kotlin resolves each call against the TRTCCloud receiver first and then
        // against this view's private helpers of the same name. The result is fill mode, no
        // rotation, speaker output, G-sensor off, no encoder mirror, automatic local mirror and
        // volume evaluation every 300.
        mTRTCCloud?.run {
            this.enableCustomVideoCapture(false)
            enableAudioVolumeEvaluation(true)
            setVideoFillMode(true)
            setVideoRotation(true)
            enableAudioHandFree(true)
            enableGSensor(false)
            enableVideoEncMirror(false)
            setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO)
            if (mTRTCParams?.role == TRTCCloudDef.TRTCRoleAnchor) {
                startLocalPreview(true)
                mTRTCCloud?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
            }
        }
    }

    /**
     * true selects fill; false selects fit.
     */
    private fun setVideoFillMode(isFillStatus: Boolean) {
        if (isFillStatus) mTRTCCloud?.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL)
        else mTRTCCloud?.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT)
    }

    private fun setLocalViewMirror(mirrorType: Int) {
        mTRTCCloud?.setLocalViewMirror(mirrorType)
    }

    /**
     * true gives rotation 0; false gives rotation 90.
     */
    private fun setVideoRotation(isHorizontalStatus: Boolean) {
        if (isHorizontalStatus) mTRTCCloud?.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0)
        else mTRTCCloud?.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90)
    }

    private fun enableVideoEncMirror(bMirror: Boolean) {
        mTRTCCloud?.setVideoEncoderMirror(bMirror)
    }

    private fun enableGSensor(isStatus: Boolean) {
        if (isStatus) mTRTCCloud?.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT)
        else mTRTCCloud?.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE)
    }

    private fun enableAudioHandFree(isHandFree: Boolean) {
        if (isHandFree) mTRTCCloud?.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        else mTRTCCloud?.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
    }

    /**
     * 加入视频通话房间前的设置
     */
    private fun enableAudioVolumeEvaluation(isStatus: Boolean) {
        // 300 is passed when evaluation is enabled and 0 when it is disabled.
        if (isStatus) mTRTCCloud?.enableAudioVolumeEvaluation(300)
        else mTRTCCloud?.enableAudioVolumeEvaluation(0)
    }

    private fun joinRoom() {
        // Uses the parameters from initRoomParams, so it must run after initParams. The scene is
        // the SDK's video-call scene.
        mTRTCCloud?.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
    }

    private fun exitRoom() {
        // The local preview is stopped before leaving the room.
        startLocalPreview(false)
        mTRTCCloud?.exitRoom()
    }

    private fun clearConfig() {
        try {
            // The run block executes only when an instance is held, and drops the reference; later
            // ?. calls on mTRTCCloud then do nothing.
            mTRTCCloud?.run {
                mTRTCCloud = null
            }
        } catch (e: Exception) {
        }
    }

    fun recycle() {
        // Call this once when the call view is discarded. Unregistering first stops further
        // events. The room is left and the listener detached before the shared instance is
        // destroyed, and the status ends as HANGUP.
        EventBus.getDefault().unregister(this)
        chronometer?.stop()
        rootView?.keepScreenOn = false
        mTRTCCloud?.run {
            this@VideoCallView.exitRoom()
            setListener(null)
            stopAllRemoteView()
        }
        TRTCCloud.destroySharedInstance()
        clearConfig()
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        MediaPlayHelper.get().stop()
    }

    private fun getHangupAction(): String {
        // Caller while ringing gives "Cancel", callee while ringing gives "Reject", and any other
        // status gives "End". hangupEvent chooses its toast from this value.
        var action = "End"
        when (FHCallConstant.videoCallType) {
            VideoCallType.CALL -> {
                when (FHCallConstant.videoCallStatus) {
                    VideoCallStatus.RING -> {
                        action = "Cancel"
                    }
                    else -> {
                        action = "End"
                    }
                }
            }
            else -> {
                when (FHCallConstant.videoCallStatus) {
                    VideoCallStatus.RING -> {
                        action = "Reject"
                    }
                    else -> {
                        action = "End"
                    }
                }
            }
        }
        return action
    }

    /**
     * 通话时长显示
     */
    fun showTimer() {
        // The counter lives in this call. Each tick increments it and writes the formatted time
        // over the chronometer's text, so the text shows ticks counted since this call rather than
        // the chronometer's own time.
        tvTitle?.visibility = View.GONE
        var miss = 0
        chronometer!!.run {
            start()
            setOnChronometerTickListener { chronometer ->
                chronometer.text = formatMiss(++miss)
                this@VideoCallView.chronometer?.visibility = View.VISIBLE
            }
        }

    }

    fun formatMiss(miss: Int): String? {
        // Each part is zero-padded to two digits. Example: 3725 gives 3725/3600 = 1 → "01",
        // 3725%3600/60 = 2 → "02", 3725%60 = 5 → "05", so the result is "01:02:05". Hours above 99
        // are printed in full, so 360000 gives "100:00:00".
        val hh = if (miss / 3600 > 9) (miss / 3600).toString() + "" else "0" + miss / 3600
        val mm =
            if (miss % 3600 / 60 > 9)
                "${miss % 3600 / 60}" + ""
            else "0" + miss % 3600 / 60
        val ss =
            if (miss % 60 > 9) (miss % 60).toString() + ""
            else "0" + miss % 60
        return "$hh:$mm:$ss"
    }
}
