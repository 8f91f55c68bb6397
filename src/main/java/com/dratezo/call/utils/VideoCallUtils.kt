/*
 * Drives the video-call flow on one client: starting an outgoing call after network, permission
 * and server-status checks, answering or refusing an incoming call, reopening the call screen, and
 * joining a call the server lists as in progress. The methods share state through
 * FHCallConstant.videoCallStatus, which they read to block a second call and set to RING, CALLING
 * or HANGUP. An outgoing call runs callEvent, then getVideoInitParams (server query), then
 * startCallVideoEvent, which rings, sends a "Call" message and opens FHVideoCallActivity. Recovery
 * runs queryCallingList, then joinCallVideoEvent, which hands the call to
 * MessageManager.receiveCallEvent.
 */
package com.dratezo.call.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dratezo.call.common.CallVideoManager
import com.dratezo.call.common.MessageManager
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.model.VideoDiagnoseModel
import com.dratezo.call.model.VideoParams
import com.dratezo.call.model.enums.VideoCallStatus
import com.dratezo.call.model.enums.VideoCallType
import com.dratezo.call.model.enums.VideoRoleType
import com.dratezo.call.net.BaseDto
import com.dratezo.call.net.CallApiService
import com.dratezo.call.ui.FHVideoCallActivity
import com.dratezo.call.utils.permison.PermissonUtil
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.dratezo.model_toast.ToastUtils2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 音视频通话工具类
 */
public class VideoCallUtils {
    /**
     * Holds the parameters last passed to answerEvent, refuseEvent or containerEven; each call
     * overwrites it.
     */
    private var videoParams: VideoParams? = null

    private constructor()

    companion object {
        // The custom getter creates the object on first read, so every later read returns the same
        // object.
        private var instance: VideoCallUtils? = null
            get() {
                if (field == null) {
                    field = VideoCallUtils()
                }
                return field
            }

        @JvmStatic
        fun get(): VideoCallUtils {
            // The !! cannot fail here because reading instance goes through the getter above,
            // which never returns null.
            return instance!!
        }
    }

    /**
     * 点击发起进行初始值请求
     *
     * @param context
     * @param diagnoseId
     */
    private fun getVideoInitParams(context: Context?, diagnoseId: String) {
        // The request body carries the app type and the diagnosis id; a failing put is swallowed
        // and the body is sent anyway.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("appType", "APP_ANDROID")
            jsonObject.put("diagnoseId", diagnoseId)
        } catch (e: java.lang.Exception) {
        }
        val body =
            RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())
        val callService =
            HttpEngine.instance.createService(
                CallApiService::class.java
            )
        val subscriber = callService?.queryByDiagnoseId(body)
        HttpEngine.instance.subscribe(
            subscriber,
            object : HttpCallback<BaseDto<VideoDiagnoseModel>>() {
                // Request failures show a warning toast; no call is started.
                override fun onFailed(throwable: Throwable?) {
                    ToastUtils2.showWarning("发起通话失败，请稍后重试")
                }

                override fun onResponse(response: BaseDto<VideoDiagnoseModel>) {
                    // A successful response with a null result ends silently, with no toast and no
                    // call.
                    if (response.isSuccess()) {
                        if (response!!.result == null) {
                            return
                        }
                        // The result is parsed into VideoDiagnoseModel; the per-role call status
                        // fields checked below come from it.
                        val data = response!!.getResultParse(VideoDiagnoseModel::class.java)
                        // The block runs only when FHCallConstant.currentActivity is set; with no
                        // current activity the response is dropped without any dialog or call.
                        FHCallConstant.currentActivity?.runOnUiThread {
                            var callStatus: Int? = null
                            if (CallVideoManager.get().roleType === VideoRoleType.DOCTOR) {
                                callStatus = data?.callStatusD
                            } else {
                                callStatus = data?.callStatusP
                            }
                            // The role picks which status field to check. Values 1, 2 or 3 show
                            // the in-progress dialog and no call is started; any other value, or
                            // null, starts the call unless one is already ringing or in progress.
                            if (callStatus != null && callStatus == 1 || callStatus != null && callStatus == 2 || callStatus != null && callStatus == 3) {
                                FHCommonDialogUtil.showCommonDialog_confirm(
                                    context,
                                    "通话进行中",
                                    "当前已有通话进行中，如需发起新通话，请先结束当前通话",
                                    "知道了"
                                ) { }
                            } else if (FHCallConstant.videoCallStatus !== VideoCallStatus.CALLING && FHCallConstant.videoCallStatus !== VideoCallStatus.RING) {
                                startCallVideoEvent(
                                    context, data
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds the outgoing call's parameters from the server model, rings, marks the call as
     * ringing, sends the call message and opens the call screen, in that order. The peer is the
     * other role: a doctor calls the model's userImAcc, anyone else calls doctorImAcc.
     */
    public fun startCallVideoEvent(
        context: Context?, videoDiagnoseModel: VideoDiagnoseModel?
    ) {
        //参数列表
        val videoParams = VideoParams()
        videoParams.action = "Call"
        videoParams.callType = "1"
        videoParams.roleType = CallVideoManager.get().roleType?.type
        videoParams.diagnoseId = videoDiagnoseModel?.diagnoseId
        videoParams.roomId = videoDiagnoseModel?.imRoom
        if (CallVideoManager.get().roleType === VideoRoleType.DOCTOR) {
            videoParams.userId = videoDiagnoseModel?.userImAcc
        } else {
            videoParams.userId = videoDiagnoseModel?.doctorImAcc
        }
        //铃声播放
        MediaPlayHelper.get().start()
        // Setting RING here makes callEvent and getVideoInitParams refuse a second call until the
        // status changes elsewhere.
        FHCallConstant.videoCallStatus = VideoCallStatus.RING
        FHCallConstant.videoCallType = VideoCallType.CALL
        //消息发送
        MessageManager.get().sendQuickVideoMessage(videoParams, null)
        //页面处理（容器页面）
        val intent = Intent(FHCallConstant.currentActivity, FHVideoCallActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("VideoParams", videoParams)
        FHCallConstant.currentActivity?.startActivity(intent)
    }

    /**
     * 通话流程事件
     *
     * @param context
     * @param diagnoseId
     */
    public fun callEvent(context: Context?, diagnoseId: String?) {
        // The network check comes first; when offline the dialog's button opens the wireless
        // settings and no permission is requested.
        if (!NetworkUtils.isConnected()) {
            FHCommonDialogUtil.showCommonDialog_confirm(context,
                "网络未连接",
                "请连接网络后重试",
                "前往设置") { NetworkUtils.openWirelessSettings() }
            return
        }
        // context must be an Activity or null for this cast. Camera and microphone must both be
        // granted before any status check or request runs.
        PermissonUtil.getInstance()
            .checkPermission(context as Activity?, { aBoolean ->
                if (aBoolean) {
                    //判断当前通话状态
                    if (FHCallConstant.videoCallStatus === VideoCallStatus.CALLING || FHCallConstant.videoCallStatus === VideoCallStatus.RING) {
                        FHCommonDialogUtil.showCommonDialog_confirm(context,
                            "通话进行中",
                            "当前已有通话进行中，如需发起新通话，请先结束当前通话",
                            "知道了") { }
                    } else {
                        // A null diagnoseId passes every check but sends no request, so nothing
                        // visible happens.
                        if (diagnoseId != null) {
                            getVideoInitParams(context, diagnoseId)
                        }
                    }
                } else {
                    ToastUtils2.showWarning("请先获取摄像头和麦克风权限")
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * 接听操作
     *
     * @param context
     * @param videoParams
     */
    public fun answerEvent(
        context: Context?,
        videoParams: VideoParams?
    ) {
        // Answering stops the ring and floating window, sends "Accept" to the caller, marks the
        // call CALLING and opens the call screen; refusing permission is treated as rejecting the
        // call.
        this.videoParams = videoParams
        PermissonUtil.getInstance()
            .checkPermission(context as Activity?, { aBoolean ->
                if (aBoolean) {
                    MediaPlayHelper.get().stop()
                    CallFloatUtils.get().close()
                    if (videoParams != null) {
                        val userId = videoParams.userId
                        if (userId != null) {
                            // The Accept message is sent only when userId is present, but the
                            // status and screen still change when it is missing.
                            MessageManager.get().sendQuickVideoMessage(
                                "Accept", userId, videoParams.diagnoseId, null
                            )
                        }
                    }
                    FHCallConstant.videoCallStatus = VideoCallStatus.CALLING
                    val intent = Intent(context, FHVideoCallActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("VideoParams", videoParams)
                    context?.startActivity(intent)
                } else {
                    refuseEvent(videoParams)
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * 拒绝操作
     *
     * @param videoParams
     */
    public fun refuseEvent(videoParams: VideoParams?) {
        // Stops ringing, closes the floating window, sends "Reject" when a peer id exists, shows a
        // toast and sets HANGUP, so a new call can be started afterwards.
        this.videoParams = videoParams
        MediaPlayHelper.get().stop()
        CallFloatUtils.get().close()
        if (videoParams != null) {
            val userId = videoParams.userId
            if (userId != null) {
                MessageManager.get().sendQuickVideoMessage(
                    "Reject", userId, videoParams.diagnoseId, null
                )
            }
        }
        ToastUtils2.showInfo("已拒绝")
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
    }

    /**
     * 容器操作
     *
     * @param context
     * @param videoParams
     */
    public fun containerEven(
        context: Context?,
        videoParams: VideoParams?
    ) {
        // Reopens the call screen for a call already under way without touching videoCallStatus;
        // with permission denied the call is rejected through refuseEvent.
        this.videoParams = videoParams
        PermissonUtil.getInstance().checkPermission(context as Activity?, { aBoolean ->
            (context as Activity?)?.runOnUiThread {
                if (aBoolean) {
                    val intent = Intent(context, FHVideoCallActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("VideoParams", videoParams)
                    context?.startActivity(intent)
                    // The floating window is closed only after the screen has been started.
                    CallFloatUtils.get().close()
                } else {
                    refuseEvent(videoParams)
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Returns true only when the top activity of the most recent task belongs to this app's own
     * package; a null context returns false.
     */
    public fun isForeground(context: Context?): Boolean {
        if (context != null) {
            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val cn = am.getRunningTasks(1)[0].topActivity
            val currentPackageName = cn!!.packageName
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName == context.packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Compares the top activity's class name with cls; any exception, including the one a null
     * context causes in the cast, yields false.
     */
    fun isActivityTop(cls: Class<*>, context: Context?): Boolean {
        try {
            val manager =
                context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfo = manager.getRunningTasks(1)
            if (runningTaskInfo != null && runningTaskInfo.size > 0) {
                val topActivity: ComponentName? = runningTaskInfo.get(0).topActivity
                val name = topActivity!!.getClassName()
                return name == cls.getName()
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 主动拉起会议界面
     *
     * @param context
     * @param videoDiagnoseModel
     */
    public fun joinCallVideoEvent(
        context: Context?, videoDiagnoseModel: VideoDiagnoseModel?
    ) {
        //1.校验状态（拨打 ，呼入）
        var callStatus: Int? = null
        if (CallVideoManager.get().roleType === VideoRoleType.DOCTOR) {
            callStatus = videoDiagnoseModel?.callStatusD
        } else {
            callStatus = videoDiagnoseModel?.callStatusP
        }
        //2.状态 ：通话中
        if (callStatus == null || callStatus != 2) {
            return
        }
        //3.拉起会议
        val videoParams = VideoParams()
        videoParams.action = "Call"
        videoParams.callType = "1"
        videoParams.roleType = CallVideoManager.get().roleType?.type
        videoParams.diagnoseId = videoDiagnoseModel?.diagnoseId
        videoParams.roomId = videoDiagnoseModel?.imRoom
        if (CallVideoManager.get().roleType === VideoRoleType.DOCTOR) {
            videoParams.userId = videoDiagnoseModel?.userImAcc
        } else {
            videoParams.userId = videoDiagnoseModel?.doctorImAcc
        }
        MessageManager.get().receiveCallEvent(videoParams)
    }


    /**
     * 查询通话是否进行中列表
     */
    open fun queryCallingList(
        context: Context?, diagnoseId: String?
    ) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; the request starts after a 1000 ms delay.
        Handler().postDelayed({
            val jsonObject = JSONObject()
            try {
                // Only the app type is sent; diagnoseId is used locally to pick an entry from the
                // returned list.
                jsonObject.put("appType", "APP_ANDROID")
            } catch (e: java.lang.Exception) {
            }
            val body =
                RequestBody.create("application/json".toMediaTypeOrNull(), jsonObject.toString())
            val callService =
                HttpEngine.instance.createService(CallApiService::class.java)
            val subscriber = callService?.queryCallingList(body)
            HttpEngine.instance.subscribe(
                subscriber,
                object : HttpCallback<BaseDto<List<VideoDiagnoseModel>>>() {
                    // Failures are ignored, so no message appears and no call is joined.
                    override fun onFailed(throwable: Throwable?) {
                    }
                    override fun onResponse(response: BaseDto<List<VideoDiagnoseModel>>) {
                        if (response.isSuccess()) {
                            if (response!!.result == null) {
                                return
                            }
                            val data = response!!.result
                            // An empty list does nothing.
                            if (data!!.isNotEmpty()) {
                                if (FHCallConstant.videoCallStatus == VideoCallStatus.CALLING
                                    || FHCallConstant.videoCallStatus == VideoCallStatus.RING) {
                                    //拉取异常 停留处理
                                } else {
                                    //拉起会议
                                    if (!TextUtils.isEmpty(diagnoseId)) {
                                        // With a diagnoseId the matching entry is chosen, else the
                                        // first one: for list [A, B] and id "B" entry B is joined,
                                        // for id "C" entry A is. joinCallVideoEvent still acts
                                        // only if that entry's status is 2.
                                        var isJoin: Boolean = false
                                        for (videoDiagnoseModel in data) {
                                            if (videoDiagnoseModel.diagnoseId == diagnoseId) {
                                                isJoin = true
                                                joinCallVideoEvent(context, videoDiagnoseModel)
                                                break
                                            }
                                        }
                                        if (!isJoin) {
                                            joinCallVideoEvent(context, data!![0])
                                        }
                                    } else {
                                        joinCallVideoEvent(context, data!![0])
                                    }
                                }
                            }
                        }
                    }
                })
        }, 1000)
    }
}
