/*
 * Shows a draggable overlay window that takes over the rendering view of an ongoing video call and
 * opens the call screen when tapped. onCreate builds the window first, then wires its child views
 * and, 100 ms later, moves the TextureView or TXCGLSurfaceView held by FHCallConstant.videoLayout
 * into this window's TRTCVideoLayout. EventBus events on the main thread refresh the ringing tip
 * and the video, or stop the service when the call finishes. Dragging moves the window by
 * raw-touch deltas; on release it snaps to the nearer side edge. The shared flag
 * FHCallConstant.isFloatVideo is true from onCreate until onDestroy.
 */
package com.dratezo.call.service

import com.dratezo.call.constant.CallEventConstant
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import com.dratezo.call.R
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.model.CallEventModel
import com.dratezo.call.model.enums.VideoCallStatus
import com.dratezo.call.model.enums.VideoCallType
import com.dratezo.call.ui.FHVideoCallActivity
import com.dratezo.call.views.TRTCVideoLayout
import com.dratezo.model_toast.ToastUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.liteav.renderer.TXCGLSurfaceView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 小窗
 */
class FHVideoSmallFloatService : Service() {
    /**
     * Child views of the inflated overlay; they are null until initView runs and stay null if a
     * lookup fails.
     */
    private var smallSizeFrameLayout: FrameLayout? = null
    private var tvFloatTip: TextView? = null
    private var floatSmallVideoContainer: FrameLayout? = null
    private var mWindowLayoutParams: WindowManager.LayoutParams? = null
    private var mWindowManager: WindowManager? = null
    /**
     * Each bind returns a new FloatBinder, through which a bound client can reach this service
     * instance.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return FloatBinder()
    }

    /**
     * Binder whose only member hands back the enclosing service.
     */
    inner class FloatBinder : Binder() {
        /**
         * 获取Service对象
         */
        val service: FHVideoSmallFloatService
            get() = this@FHVideoSmallFloatService
    }

    /**
     * initWindow must run before initFloatView, because initView reads mFloatingLayout, which
     * initWindow inflates and adds to the window manager.
     */
    override fun onCreate() {
        super.onCreate()
        FHCallConstant.isFloatVideo = true
        EventBus.getDefault().register(this)
        /**
         * 初始化WindowManager窗口参数
         */
        initWindow()
        initFloatView()
    }

    override fun onDestroy() {
        super.onDestroy()
        FHCallConstant.isFloatVideo = false
        // Unregistering before clearAll keeps events from reaching a service whose overlay has
        // already been removed.
        EventBus.getDefault().unregister(this)
        clearAll()
    }

    /**
     * MAIN delivery lets both branches touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(baseEventBean: CallEventModel) {
        when (baseEventBean.type) {
            CallEventConstant.typeCallFloatViewChange -> {
                resetHintLayout()
                // Same refresh as at start-up: the tip visibility is applied at once, the video
                // move is posted 100 ms later on this thread's looper.
                Handler().postDelayed({ updateVideoView() }, 100)
            }
            CallEventConstant.typeCallFinish -> {
                val activity: Activity? = FHCallConstant.currentActivity
                if (activity != null) {
                    // The stop goes through the companion's stored Intent, so it does nothing if
                    // startFloatService was never called; with no current activity the service
                    // keeps running.
                    Companion.stopService(activity)
                }
            }
        }
    }

    /**
     * Video container inside the overlay that receives the moved rendering view and gets rounded
     * corners.
     */
    private var mTXCloudVideoView: TRTCVideoLayout? = null

    private var mFloatingLayout: View? = null
    /**
     * Raw screen position at ACTION_DOWN; it stays fixed for the whole gesture and is used only
     * for the 5-pixel move threshold.
     */
    private var mStartX = 0
    private var mStartY = 0
    private var mStopX = 0
    private var mStopY = 0
    /**
     * Last raw position seen; updated on every ACTION_MOVE so each move shifts the window by the
     * delta since the previous event.
     */
    private var mTouchStartX = 0
    private var mTouchStartY = 0
    private var mTouchCurrentX = 0
    private var mTouchCurrentY = 0
    /**
     * Set once the finger has travelled 5 pixels or more on either axis from the down point;
     * returned from onTouch to consume the gesture.
     */
    private var mIsMove = false
    /**
     * Overlay width, refreshed before each snap so the right-edge target is screen width minus
     * this value.
     */
    private var mWidth = 0
    private var mScreenWidth // 屏幕宽度
            = 0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reports the start command to the analytics helper before the default handling.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 初始化WindowManager窗口参数
     *
     * FLAG_NOT_FOCUSABLE 不获得按键输入焦点
     * FLAG_NOT_TOUCH_MODAL 不拦截本窗口以外的触屏事件
     * FLAG_LAYOUT_NO_LIMITS 允许窗口超出屏幕范围
     */
    private fun getWindowParams(): WindowManager.LayoutParams {
        // The result is also kept in mWindowLayoutParams, which dragging and snapping later mutate
        // and pass back to updateViewLayout.
        mWindowLayoutParams = WindowManager.LayoutParams()
        // TYPE_APPLICATION_OVERLAY is the overlay type available from Android O; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowLayoutParams!!.type = LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mWindowLayoutParams!!.type = LayoutParams.TYPE_PHONE
        }
        mWindowLayoutParams!!.flags = LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                LayoutParams.FLAG_NOT_FOCUSABLE or
                LayoutParams.FLAG_NOT_TOUCH_MODAL
        mWindowLayoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
        mWindowLayoutParams!!.x = 0
        // Needs mWindowManager already set; the window starts at the left edge, half way down,
        // e.g. y = 1000 on a 2000-pixel display.
        mWindowLayoutParams!!.y = mWindowManager!!.defaultDisplay.height / 2
        mWindowLayoutParams!!.width = LayoutParams.WRAP_CONTENT// 窗口的宽和高
        mWindowLayoutParams!!.height = LayoutParams.WRAP_CONTENT
        mWindowLayoutParams!!.format = PixelFormat.TRANSPARENT
        return mWindowLayoutParams!!
    }

    /**
     * 初始化View
     */
    private fun initFloatView() {
        // Mirrors the event handler: views are wired and the tip set now, while the video move
        // waits 100 ms.
        initView()
        resetHintLayout()
        Handler().postDelayed({ updateVideoView() }, 100)
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // An exception from any step skips every step after it, so the click listener is set only
        // if the lookups and the cast before it succeed.
        try {
            tvFloatTip = mFloatingLayout?.findViewById(R.id.tv_float_tip)
            floatSmallVideoContainer = mFloatingLayout?.findViewById(R.id.float_small_video_container)
            smallSizeFrameLayout = mFloatingLayout?.findViewById(R.id.small_size_frame_layout)
            // Applies the left-edge styling, the same as the left branch of startScroll, matching
            // the window's starting x of 0.
            smallSizeFrameLayout?.setBackgroundResource(R.drawable.trtccalling_bg_floatwindow_left)
            val params = smallSizeFrameLayout?.layoutParams as FrameLayout.LayoutParams
            params.rightMargin = resources.getDimension(R.dimen.dp10).toInt()
            params.leftMargin = 0
            params.bottomMargin = resources.getDimension(R.dimen.dp18).toInt()
            floatSmallVideoContainer?.setBackground(resources.getDrawable(R.mipmap.ic_call_video_small_left_bg))
            // Taps reach this listener only when FloatingListener returns false, that is when the
            // finger moved less than 5 pixels.
            mFloatingLayout!!.setOnClickListener { v ->
                jumpTargetApp()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } catch (e: Exception) {
        }
    }

    private fun initWindow() {
        // The application context's window manager is kept so the overlay can be added, updated
        // and removed through the same instance.
        mWindowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager //全局变量
        getWindowParams()
        mScreenWidth = mWindowManager!!.defaultDisplay.width
        // Inflated without a parent, so the window manager becomes its only parent once addView
        // runs.
        mFloatingLayout = LayoutInflater.from(applicationContext).inflate(R.layout.float_small_video_layout, null)
        mTXCloudVideoView = mFloatingLayout!!.findViewById(R.id.float_videoview)
        tvFloatTip = mFloatingLayout!!.findViewById(R.id.tv_float_tip)
        if (mFloatingLayout != null) { //添加悬浮窗并设置触摸监听
            mWindowManager!!.addView(mFloatingLayout, mWindowLayoutParams)
            mFloatingLayout!!.setOnTouchListener(FloatingListener())
        }
    }

    /**
     * 跳转应用
     */
    private fun jumpTargetApp() {
        // The overlay is hidden, not removed; it stays attached until clearAll.
        mFloatingLayout?.visibility = View.GONE
        var isWindow = true
        var i = 0

        // Calls bring2Front until the process is foreground, at most 11 times, since the loop ends
        // once the counter passes 10.
        while (!isRunningForeground() && isWindow) {
            bring2Front()
            i++
            if (i > 10) {
                isWindow = false
            }
        }
        // If still not foreground, the toast asks the user to grant the background pop-up
        // permission; the activity start below runs either way.
        if (!isRunningForeground()) {
            ToastUtils2.show("请在权限中开启【后台弹出界面】以获取更佳体验")
        }

        val intent = Intent(this, FHVideoCallActivity::class.java)
        // NEW_TASK is required because the activity is started from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * 重新设置界面控件
     */
    private fun resetHintLayout() { //重新外呼判断是否接听
        // Both branches give the same result: the tip is visible only while the status is RING,
        // whatever the call type.
        val type: VideoCallType? = FHCallConstant.videoCallType
        val videoCallStatus: VideoCallStatus? = FHCallConstant.videoCallStatus
        if (VideoCallType.CALL == type) {
            if (VideoCallStatus.RING == videoCallStatus) {
                tvFloatTip?.setVisibility(View.VISIBLE)
            } else {
                tvFloatTip?.setVisibility(View.GONE)
            }
        } else {
            if (VideoCallStatus.RING == videoCallStatus) {
                tvFloatTip?.setVisibility(View.VISIBLE)
            } else {
                tvFloatTip?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Rounds the view's corners with the given radius and clips its content to that outline; a
     * null target or a pre-Lollipop device leaves the view unchanged.
     */
    private fun setViewCorner(radius: Float, target: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && target != null) {
            target.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val leftMargin = 0
                    val topMargin = 0
                    // The outline takes its size from the view's own width and height with origin
                    // 0,0, so it does not depend on how much of the view is on screen.
                    val selfRect = Rect(leftMargin, topMargin, view.width - leftMargin, view.height - topMargin)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(selfRect, radius)
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && target != null) {
            target.clipToOutline = true
        }
    }

    /**
     * 开始滑动
     * @param start
     * @param end
     * @param isLeft
     */
    private fun startScroll(start: Int, end: Int, isLeft: Boolean) {
        // Snaps the window horizontally over 300 ms; each frame sets x from the animated fraction,
        // restyles the bubble for the chosen side and pushes the new layout.
        try {
            mWidth = mFloatingLayout!!.width
            // The animation begins at the x passed in as start, which is the window's current x.
            val valueAnimator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat()).setDuration(300)
            valueAnimator.addUpdateListener { animation ->
                if (mFloatingLayout == null) return@addUpdateListener
                if (isLeft) {
                    // Left snap goes from start to 0: with start = 300, a fraction of 0.5 gives x
                    // = 150.
                    val windowX = (start * (1 - animation.animatedFraction)).toInt()
                    mWindowLayoutParams?.x = windowX
                    smallSizeFrameLayout?.setBackgroundResource(R.drawable.trtccalling_bg_floatwindow_left)
                    val params = smallSizeFrameLayout?.layoutParams as FrameLayout.LayoutParams
                    params.rightMargin = resources.getDimension(R.dimen.dp10).toInt()
                    params.leftMargin = 0
                    params.bottomMargin = resources.getDimension(R.dimen.dp18).toInt()
                    floatSmallVideoContainer?.setBackground(resources.getDrawable(R.mipmap.ic_call_video_small_left_bg))
                } else {
                    // Right snap ends at screen width minus window width: screen 1080, width 200,
                    // start 500 gives 690 at fraction 0.5 and 880 at 1.
                    val windowX = (start + (mScreenWidth - start - mWidth) * animation.animatedFraction).toInt()
                    mWindowLayoutParams?.x = windowX
                    smallSizeFrameLayout?.setBackgroundResource(R.drawable.trtccalling_bg_floatwindow_right)
                    val params = smallSizeFrameLayout?.layoutParams as FrameLayout.LayoutParams
                    params.rightMargin = 0
                    params.leftMargin = resources.getDimension(R.dimen.dp10).toInt()
                    params.bottomMargin = resources.getDimension(R.dimen.dp18).toInt()
                    floatSmallVideoContainer?.setBackground(resources.getDrawable(R.mipmap.ic_call_video_small_right_bg))
                }
                // Vertical bounds are enforced only here, so while dragging the window can leave
                // them and is pulled back when it snaps.
                calculateHeight()
                mWindowManager?.updateViewLayout(mFloatingLayout, mWindowLayoutParams)
            }
            valueAnimator.start()
        } catch (e: Exception) {
        }
    }

    // 防止偏移出上下屏幕的距离
    private fun calculateHeight() {
        val height = mFloatingLayout?.height
        val screenHeight = mWindowManager?.defaultDisplay?.height
        // Status bar height is read from the system dimension resource.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = resources.getDimensionPixelSize(resourceId)

        // Keeps y between 0 and screen height minus window height minus status bar, e.g. 2000 −
        // 300 − 60 = 1640.
        if (mWindowLayoutParams!!.y < 0) {
            mWindowLayoutParams!!.y = 0
        } else if (screenHeight != null && mWindowLayoutParams!!.y > screenHeight - height!! - statusHeight) {
            mWindowLayoutParams?.y = screenHeight - height - statusHeight
        }
    }

    /**
     * 监听Floating的Touch
     */
    inner class FloatingListener : View.OnTouchListener {
        /**
         * Returns true for a drag so the click listener does not run when the finger is lifted.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each gesture starts as a tap; both position pairs begin at the down point.
                    mIsMove = false
                    mTouchStartX = event.rawX.toInt()
                    mTouchStartY = event.rawY.toInt()
                    mStartX = event.rawX.toInt()
                    mStartY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    mTouchCurrentX = event.rawX.toInt()
                    mTouchCurrentY = event.rawY.toInt()

                    if (mWindowLayoutParams != null) {
                        // Deltas are taken between consecutive events, so the window follows the
                        // finger even though params and touch use different origins.
                        mWindowLayoutParams!!.x += mTouchCurrentX - mTouchStartX
                    }
                    if (mWindowLayoutParams != null) {
                        mWindowLayoutParams!!.y += mTouchCurrentY - mTouchStartY
                    }
                    if (mFloatingLayout != null && mWindowManager != null) {
                        mWindowManager!!.updateViewLayout(mFloatingLayout, mWindowLayoutParams)
                    }
                    mTouchStartX = mTouchCurrentX
                    mTouchStartY = mTouchCurrentY
                    mStopX = event.rawX.toInt()
                    mStopY = event.rawY.toInt()
                    // A 5-pixel threshold from the down point separates a drag from a tap jitter.
                    if (Math.abs(mStartX - mStopX) >= 5 ||
                            Math.abs(mStartY - mStopY) >= 5) {
                        mIsMove = true
                        if (mFloatingLayout != null) {
                            mWidth = mFloatingLayout!!.width
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A lift 5 or more pixels from the down point counts as a drag even without an
                    // earlier move past the threshold.
                    mStopX = event.rawX.toInt()
                    mStopY = event.rawY.toInt()
                    if (Math.abs(mStartX - mStopX) >= 5 ||
                            Math.abs(mStartY - mStopY) >= 5) {
                        mIsMove = true
                        if (mFloatingLayout != null) {
                            // The side is chosen from the last ACTION_MOVE x, not the lift x: e.g.
                            // on a 1080-wide screen, x = 600 snaps right and x = 400 snaps left.
                            mWidth = mFloatingLayout!!.width

                            //滑动至半屏，自动贴边
                            if (mTouchCurrentX > mScreenWidth / 2) {
                                startScroll(mWindowLayoutParams!!.x, mScreenWidth - mWidth, false)
                            } else {
                                startScroll(mWindowLayoutParams!!.x, 0, true)
                            }
                        }
                    }
                }
            }
            //如果是移动事件不触发OnClick事件，防止移动的时候一放手形成点击事件
            return mIsMove
        }

    }

    /**
     * 更新视频
     */
    private fun updateVideoView() {
        // Moves the call's rendering view from its current parent into this overlay; a view can
        // have only one parent, so it is removed before being added.
        try {
            val videoLayout: TRTCVideoLayout? = FHCallConstant.videoLayout
            if (videoLayout != null) {
                val textureView: TextureView? = videoLayout.videoView?.videoView
                // The TextureView path is tried first; the GL surface is the fallback when the
                // TextureView is missing or already detached.
                if (textureView != null && textureView.parent != null) {
                    setViewCorner(resources.getDimension(R.dimen.dp8), textureView)
                    setViewCorner(resources.getDimension(R.dimen.dp8), mTXCloudVideoView)
                    setViewCorner(resources.getDimension(R.dimen.dp8), mTXCloudVideoView?.videoView)
                    val textureParentView = textureView.parent as ViewGroup
                    textureParentView.removeView(textureView)
                    mTXCloudVideoView?.videoView?.addVideoView(textureView)
                } else {
                    val glSurfaceView: TXCGLSurfaceView? = videoLayout.videoView?.glSurfaceView
                    if (glSurfaceView != null && glSurfaceView.parent != null) {
                        val svParentView = glSurfaceView.parent as ViewGroup
                        svParentView.removeView(glSurfaceView)
                        mTXCloudVideoView?.videoView?.addVideoView(glSurfaceView)
                    }
                    // Runs even when no surface was moved; with a null view it does nothing.
                    setViewCorner(resources.getDimension(R.dimen.dp8), glSurfaceView)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 将外呼 App 带到前台
     */
    private fun bring2Front() {
        // Brings this app's tasks to the front by scanning up to 100 running tasks whose top
        // activity belongs to this package.
        val am: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        // 本 App 的其他任务
        var topAppID: Int? = null
        // 本 App 的 VideoCallActivity 所在任务
        var activeAppID: Int? = null
        for (runningTaskInfo in am.getRunningTasks(100)) {
            // 本 App
            if (runningTaskInfo.topActivity!!.packageName == packageName) {
                if (runningTaskInfo.topActivity!!.className.contains("FHVideoCallActivity")) {
                    activeAppID = runningTaskInfo.id
                } else {
                    topAppID = runningTaskInfo.id
                }
            }
        }

        if (activeAppID != null) {
            am.moveTaskToFront(activeAppID, ActivityManager.MOVE_TASK_WITH_HOME)
        }
        // This runs after the call task's move, so when both tasks are found the other task ends
        // up in front.
        if (topAppID != null) {
            am.moveTaskToFront(topAppID, ActivityManager.MOVE_TASK_WITH_HOME)
        }
    }

    /**
     * Removes the overlay once and clears the reference, so a second call is a no-op and a running
     * snap animation stops updating.
     */
    fun clearAll() {
        if (mFloatingLayout != null) {
            mWindowManager?.removeView(mFloatingLayout)
            mFloatingLayout = null
        }
    }

    // 判断本 App 进程是否在前台
    fun isRunningForeground(): Boolean {
        val mActivityManager: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val appProcesses: List<RunningAppProcessInfo> = mActivityManager.getRunningAppProcesses()
        // True only when a process at IMPORTANCE_FOREGROUND has this app's process name.
        for (appProcess in appProcesses) {
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName == applicationInfo.processName) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private var mStartIntent: Intent? = null
        private var mContext: Context? = null
        /**
         * Stores the start Intent so stopService can later stop the same service.
         */
        fun startFloatService(context: Context) {
            mContext = context
            mStartIntent = Intent(context, FHVideoSmallFloatService::class.java)
            context.startService(mStartIntent)
        }

        fun stopService(context: Context) {
            if (mStartIntent != null) {
                context.stopService(mStartIntent)
            }
        }
    }
}
