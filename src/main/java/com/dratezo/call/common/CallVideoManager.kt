/*
 * Tracks which activities are alive and whether the app is in the foreground, using Android
 * lifecycle callbacks, and registers a receiver for Wi-Fi and connectivity broadcasts. Both feed a
 * single shared instance reached through get(). When the app returns to the foreground or an
 * activity is destroyed, it reads the call state held in FHCallConstant. If a call is ringing or
 * in progress and neither floating-view flag is set, it reopens FHVideoCallActivity.
 */
package com.dratezo.call.common

import com.dratezo.call.constant.CallEventConstant
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.model.CallEventModel
import com.dratezo.call.model.enums.VideoCallStatus
import com.dratezo.call.model.enums.VideoRoleType
import com.dratezo.call.receiver.NetWorkChangReceiver
import com.dratezo.call.ui.FHVideoCallActivity
import com.dratezo.call.utils.VideoCallUtils
import com.dratezo.call.utils.permison.FloatWindowManager
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList

/**
 * 入口管理
 */
class CallVideoManager {
    /**
     * 前台后台状态
     */
    var isRunInBackground = false

    /**
     * 底部活动基础数
     */
    var videoIndex = 0


    /**
     * app的同意上下文
     */
    private var appContext: Application? = null
    var roleType: VideoRoleType? = null
    /**
     * Number of activities started but not yet stopped; when it falls to zero or below, the app
     * counts as in the background.
     */
    var account = 0
    private var netWorkChangReceiver: NetWorkChangReceiver? = null
    /**
     * Live activities in creation order; callbacks add to it on create and remove from it on
     * destroy.
     */
    var activities = LinkedList<Activity>()

    /**
     * Sets up lifecycle and network listening only; it does not set roleType or register
     * TencentManager.
     */
    fun initLifecycle(appContext: Application) {
        this.appContext = appContext
        initActivityLifecycle()
        initNetWorkReceiver()
    }

    /**
     * 注册
     *
     * @param appContext appContext
     */
    fun register(appContext: Application, roleType: VideoRoleType) {
        this.appContext = appContext
        this.roleType = roleType
        initActivityLifecycle()
        initNetWorkReceiver()
        TencentManager.get().register(appContext)
    }

    /**
     * 只注册 TencentManager，不注册生命周期和网络监听
     */
    fun registerTM(appContext: Application, roleType: VideoRoleType) {
        this.appContext = appContext
        this.roleType = roleType
        TencentManager.get().register(appContext)
    }




    /**
     * If only registerTM was used, no receiver was registered here; any exception from either call
     * is swallowed.
     */
    fun unRegister() {
        try {
            TencentManager.get().unRegister()
            appContext?.unregisterReceiver(netWorkChangReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * initNetWorkReceiver:监听网络的变更. <br/>
     *
     * 1. 注册 wifi普通变化 2.注册wifi连接的监听 3.注册网络监听变化
     *
     */
    private fun initNetWorkReceiver() {
        // The three actions are the Wi-Fi state change, Wi-Fi connection change and general
        // connectivity change broadcasts.
        netWorkChangReceiver = NetWorkChangReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        appContext?.registerReceiver(netWorkChangReceiver, intentFilter)
    }

    /**
     * Acts only on a return to the foreground; entering the background, or any case outside the
     * ringing or calling check, has no effect.
     */
    private fun changeAppStateNotification(inBackground: Boolean) {
        if (inBackground) {
            return
        }
        if (!FHCallConstant.isFloatCallingView &&
            !FHCallConstant.isFloatVideo &&
            (FHCallConstant.videoCallStatus == VideoCallStatus.RING || FHCallConstant.videoCallStatus == VideoCallStatus.CALLING)) {
            resetTencentCloudView()
        } else {
            if (!FHCallConstant.isFloatCallingView) {
                if (FHCallConstant.isFloatVideo) {
                }
            }
        }
    }

    /**
     * 主页面存活
     *
     * @return Activity
     */
    private val mainActivity: Activity?
        private get() {
            // Matches by simple class name and returns the first match in creation order, or null
            // if none is alive.
            for (activity in activities) {
                if ("MainActivity" == activity.javaClass.simpleName) {
                    return activity
                }
            }
            return null
        }

    /**
     * initActivityLifecycle:生命周期监听注册. <br/>
     *
     */
    private fun initActivityLifecycle() {
        if (appContext == null)
            return
        // Restarts the started-activity count from zero so it matches the callbacks registered
        // below.
        account = 0
        appContext?.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {
                    activity?.let { activities.add(it) }
                }

                override fun onActivityStarted(activity: Activity) {
                    // Example: A starts (1), B starts (2), A stops (1) and the app stays in the
                    // foreground; B stops (0) and the app is marked as in the background.
                    account++
                    if (isRunInBackground) {
                        isRunInBackground = false
                        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallAppRunState,
                            isRunInBackground))
                        changeAppStateNotification(isRunInBackground)
                        /**
                         * 应用回到前台 再去查询一下 视频通话 消息
                         */
                        VideoCallUtils.get().queryCallingList(activity, null)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    // The latest resumed activity is the context resetTencentCloudView uses to
                    // launch the call screen.
                    FHCallConstant.currentActivity = activity
                }

                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {
                    account--
                    //app 退入到后台
                    if (account <= 0) {
                        isRunInBackground = true
                        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallAppRunState,
                            isRunInBackground))
                        changeAppStateNotification(isRunInBackground)
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {
                    activities?.remove(activity)
                    // Runs after removal, so it compares the reduced list size with the snapshot
                    // taken by markVideoIndex.
                    validateVideoEvent()
                }
            }
        )
    }

    /**
     * Launches only when applyOrShowFloatWindow returns false and the call activity is not on top.
     * NEW_TASK lets the launch work from any activity context. If currentActivity is null, nothing
     * is started.
     */
    private fun resetTencentCloudView() {
        // 悬浮窗未显示且通话页不在栈顶时，重新打开通话页
        if (!FloatWindowManager.getInstance()
                .applyOrShowFloatWindow(FHCallConstant.currentActivity) &&
            !VideoCallUtils.get()
                .isActivityTop(FHVideoCallActivity::class.java,
                    FHCallConstant.currentActivity)) {

            val intent = Intent(FHCallConstant.currentActivity,
                FHVideoCallActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            FHCallConstant.currentActivity?.startActivity(intent)
        }
    }

    /**
     * 记录基础数据
     */
    fun markVideoIndex() {
        // Example: marked with 3 activities, two more open (5); when both are destroyed the size
        // is back to 3, and validateVideoEvent runs its call check.
        videoIndex = activities!!.size
    }

    /**
     * 验证视频通话时 关闭所有界面  是否需要去接听
     */
    fun validateVideoEvent() {
        // Equality only: any other list size skips the check entirely.
        if (videoIndex == activities!!.size) {
            if (!FHCallConstant.isFloatCallingView &&
                !FHCallConstant.isFloatVideo &&
                (FHCallConstant.videoCallStatus == VideoCallStatus.RING || FHCallConstant.videoCallStatus == VideoCallStatus.CALLING)) {
                resetTencentCloudView()
            }
        }
    }

    /**
     * The instance is created on the first get() and shared by all later callers.
     */
    companion object {
        private var instance: CallVideoManager? = null
        private fun getInstance(): CallVideoManager? {
            if (null == instance) {
                instance = CallVideoManager()
            }
            return instance
        }

        @JvmStatic
        fun get(): CallVideoManager {
            // getInstance assigns the instance before returning it, so the non-null assertion
            // holds.
            return getInstance()!!
        }
    }
}
