/*
 * Shows a floating call bar over other apps for a doctor's video call and reports the patient's
 * answer or hang-up to the server. onCreate inflates the bar into an overlay window and binds its
 * views. onBind then reads the VideoPatientConsultMessage extra, fills in the doctor's avatar and
 * name, and attaches the click listeners, so it relies on the views from onCreate. Answer and
 * hang-up taps go to sendCallStatus, which submits both user IDs with the call type. onDestroy
 * stops the sound player and removes the overlay.
 */
package com.velnovel.fengyouhui.activity.videopatient.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dratezo.call.R
import com.velnovel.fengyouhui.activity.videopatient.enum_.VideoCallType
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.rongcloud.video.VideoPatientConsultMessage
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.utils.SoundPlayer
import java.util.HashMap

/**
 * 患者端呼叫小医生业务实现
 */
class VideoPatientCallBarService : Service(), View.OnClickListener {

    /**
     * Root of the overlay window; set in onCreate and cleared in onDestroy after it is removed
     * from the window manager.
     */
    private var rootView: View? = null

    /**
     * 医生头像
     */
    private var avatarView: ImageView? = null

    /**
     * 医生姓名
     */
    private var nameView: TextView? = null

    /**
     * 取消（挂断/拒绝）按钮
     */
    private var hangUpLayout: LinearLayout? = null

    /**
     * 取消（挂断/拒绝）icon
     */
    private var hangUpIcon: ImageView? = null

    /**
     * 应答按钮
     */
    private var answerLayout: LinearLayout? = null

    /**
     * 应答按钮icon
     */
    private var answerIcon: ImageView? = null


    /**
     * 返回按钮
     */
    private var returnLayout: LinearLayout? = null

    private var durationView: TextView? = null
    private var minimizeIcon: ImageView? = null
    private var timeView: TextView? = null
    private var answerText: TextView? = null

    /**
     * 消息体
     */
    private var consultMessage: VideoPatientConsultMessage? = null

    /**
     * The same binder is returned from every onBind, giving bound clients access to this service
     * instance.
     */
    private val binder = LocalBinder()

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(): Int {
        // If the system dimen were absent, resourceId would be 0 and getDimensionPixelSize would
        // throw Resources.NotFoundException.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /** 上报 发出挂断 或者接听通话 状态服务端
     * @param type 视频呼叫类型 CALL_CONNECT CALL_HUNG_UP
     */
    private fun sendCallStatus(type: VideoCallType) {
        // Does nothing until onBind has stored a message, so no status is sent without doctor and
        // patient IDs.
        consultMessage?.let { message ->
            val params = HashMap<String, Any>()
            params["doctorId"] = message.docUserId
            params["ownerId"] = message.patientUserId
            params["operateRole"] = "PATIENT" // 患者
            // Both branches store the constant's name, e.g. CALL_HUNG_UP sends the string
            // "CALL_HUNG_UP".
            when (type) {
                //接听
                VideoCallType.CALL_CONNECT -> params["videoCallType"] = VideoCallType.CALL_CONNECT.name
                //挂断
                VideoCallType.CALL_HUNG_UP -> params["videoCallType"] = VideoCallType.CALL_HUNG_UP.name
            }
            // The anonymous callback overrides nothing, so the server's reply is not inspected
            // here.
            ApiRequester.getInstance().submitFormBoth(params, object : ResultCallback<BaseDataResponseBean<Any>>() {})
        }
    }

    /**
     * 视图绑定
     */
    private fun bindViews(view: View) {
        avatarView = view.findViewById(R.id.iv_head_vp_small_float)
        nameView = view.findViewById(R.id.tv_name_vp_small_float)
        hangUpIcon = view.findViewById(R.id.iv_float_hang_up)
        answerIcon = view.findViewById(R.id.iv_float_answer)
        durationView = view.findViewById(R.id.tv_desc_vp_small_float)
        hangUpLayout = view.findViewById(R.id.ll_click_hang_up)
        answerLayout = view.findViewById(R.id.ll_click_answer)
        minimizeIcon = view.findViewById(R.id.iv_vision_vp_small_float)
        timeView = view.findViewById(R.id.chronometer_vp_small_float)
        answerText = view.findViewById(R.id.tv_float_answer)
        returnLayout = view.findViewById(R.id.ll_return)
    }

    /**
     * 绑定服务
     */
    override fun onBind(intent: Intent): IBinder? {
        //初始化播放器
        SoundPlayer.getInstance().init()

        // Without this extra, the message, doctor details and click listeners are all left unset,
        // so the bar's buttons do not react.
        if (intent.hasExtra("VideoPatientConsultMessage")) {
            consultMessage = intent.getParcelableExtra("VideoPatientConsultMessage")
            consultMessage?.let { message ->
                avatarView?.let {
                    Glide.with(App.getInstance().applicationContext)
                            .load(message.doctorAvatar)
                            .error(R.drawable.doctor_default_avt)
                            .into(it)
                }

                if (!TextUtils.isEmpty(message.doctorName)) {
                    // Appends a space and the doctor suffix, e.g. a doctorName of "X" becomes "X
                    // 医生"; an empty name clears the text.
                    nameView!!.text = message.doctorName.plus(" 医生")
                } else {
                    nameView!!.text = ""
                }
            }

            returnLayout?.setOnClickListener(this)
            answerLayout?.setOnClickListener(this)
            hangUpLayout?.setOnClickListener(this)
        }


        return binder
    }

    /**
     * 视频悬浮点击事件回调
     *
     * @param v 当前控件View
     */
    override fun onClick(v: View?) {
        // Only the hang-up and answer layouts are handled; any other id falls into the empty else
        // branch.
        when (v?.id) {
            //挂断
            R.id.ll_click_hang_up -> {
                sendCallStatus(VideoCallType.CALL_HUNG_UP)
            }


            //应答
            R.id.ll_click_answer -> {
                sendCallStatus(VideoCallType.CALL_CONNECT)
            }

            else -> {
            }
        }
    }

    override fun onCreate() {
        super.onCreate()


        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // The type and flags given here are both overwritten further down.
        val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT)

        layoutParams.x = 0
        // Integer math: with a 48 px status bar, y = 48 + 24 + 40 = 112 px below the top edge.
        layoutParams.y = getStatusBarHeight() + getStatusBarHeight() / 2 + 40
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        val flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

        // The plain assignment on the following line replaces this value, leaving
        // FLAG_NOT_FOCUSABLE as the only flag.
        layoutParams.flags = flags
        //这个flag是获取焦点,无论如何,如果不想拦截back/menu/home键等,就必须添加这个标志.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // With START|TOP gravity, x and y are offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.START or Gravity.TOP

        //设置window type 越大优先级越高
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // Above API 25, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT. Both need the overlay permission, or addView fails.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }


        // 新建悬浮窗的View
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_view_patient_small_window, null)
        // Views are bound here, before any onBind, so onBind can fill them in.
        rootView?.let { bindViews(it) }

        // 将悬浮窗的View添加到窗口中
        windowManager.addView(rootView, layoutParams)
        // Keeps the display awake while the call bar is shown.
        rootView?.keepScreenOn = true

    }

    /**
     * 销毁悬浮窗
     */
    override fun onDestroy() {
        //销毁播放器
        SoundPlayer.getInstance().stopPlay()

        // A fresh WindowManager lookup, since the one from onCreate was kept only as a local
        // variable.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 移除悬浮窗口
        if (rootView != null) {
            windowManager.removeView(rootView)
            rootView = null
        }
        rootView?.keepScreenOn = false
        super.onDestroy()
    }

    /**
     * 与服务断开时回调
     */
    override fun onUnbind(intent: Intent): Boolean {
        // Logs the optional "from" extra of the unbinding intent; null if the intent has none.
        Log.i("DemoLog", "TopVideoService -> onUnbind, from:" + intent.getStringExtra("from"))
        return super.onUnbind(intent)
    }

    /**
     * Class used for the client Binder.
     */
    inner class LocalBinder : Binder() {

        /**
         * Returns the outer service so a bound client can call its methods directly.
         */
        val service: VideoPatientCallBarService
            get() = this@VideoPatientCallBarService
    }
}
