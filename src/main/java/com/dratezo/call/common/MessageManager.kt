/*
 * Carries video-call signalling as JSON custom messages over the Tencent IM SDK. Incoming custom
 * messages are parsed into VideoParams, kept only when callType is "1", and routed by action to
 * handlers. Those handlers update the shared FHCallConstant status, close the floating call
 * window, stop playback and post a CallEventModel on EventBus. Outgoing signals are serialized
 * VideoParams, sent as a one-to-one custom message with the same bytes as the offline push
 * extension. After a send succeeds with the default callback, the payload, with sender and
 * receiver accounts added, is posted to the call-status sync endpoint.
 */
package com.dratezo.call.common

import com.dratezo.call.constant.CallEventConstant
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.listener.FHV2TIMAdvancedMsgListener
import com.dratezo.call.model.CallEventModel
import com.dratezo.call.model.ExtendData
import com.dratezo.call.model.VideoParams
import com.dratezo.call.model.enums.VideoCallStatus
import com.dratezo.call.model.enums.VideoCallType
import com.dratezo.call.net.BaseDto
import com.dratezo.call.net.CallApiService
import com.dratezo.call.utils.CallFloatUtils
import com.dratezo.call.utils.MediaPlayHelper
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.dratezo.model_toast.ToastUtils2
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import kotlin.jvm.JvmStatic
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class MessageManager {

    /**
     * One listener object is kept so that removeMessageListener unregisters exactly the instance
     * addMessageListener registered.
     */
    private var advancedMsgListener: FHV2TIMAdvancedMsgListener? = FHV2TIMAdvancedMsgListener()

    fun addMessageListener() {
        advancedMsgListener?.let { V2TIMManager.getMessageManager().addAdvancedMsgListener(it) }
    }

    fun removeMessageListener() {
        advancedMsgListener?.let { V2TIMManager.getMessageManager().removeAdvancedMsgListener(it) }
    }

    /**
     * Null messages and element types other than text and custom are ignored. Text messages are
     * only logged. Custom payload bytes are decoded as UTF-8 by Kotlin's String(ByteArray) before
     * JSON parsing.
     */
    fun receiveMessage(msg: V2TIMMessage?) {
        msg?.let {
            val userID = msg.userID
            when (msg.elemType) {
                V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                    val textMsg = msg.textElem.text
                    Log.i("onRecvNewMessage", "text:$textMsg")
                }
                V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                    val body = String(msg.customElem.data)
                    Log.i("onRecvNewMessage", "text:$body")
                    // Malformed JSON gives null instead of an exception, and the dispatcher then
                    // drops the message.
                    val videoParams: VideoParams? = try {
                        GsonUtils.fromJson(body, VideoParams::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // The payload's userId is overwritten with the IM sender's ID, so automatic
                    // replies such as Linebusy or CallReceived go back to the real sender.
                    videoParams?.userId = userID
                    dispatchCustomMessageEvent(videoParams)
                }
            }
        }
    }

    fun receiveGroupMessage(msg: V2TIMMessage?) {

    }

    private fun showContent(showContent: String?) {
        ToastUtils2.show(showContent)
    }

    /**
     * The null-safe comparison only matches when videoParams is non-null, so the !! cannot throw
     * here.
     */
    private fun dispatchCustomMessageEvent(videoParams: VideoParams?) {
        if ("1" == videoParams?.callType)
            videoCustomMessageEvent(videoParams!!)
    }

    private fun videoCustomMessageEvent(videoParams: VideoParams) {
        // Actions match case-sensitively, and "CallReceived" and unknown actions change nothing.
        // "End" and "Close" share one handler that differs only in the toast.
        when (videoParams.action) {
            "Call" -> {
                receiveCallEvent(videoParams)
            }
            "Tips" -> {
                showContent(videoParams.showContent)
            }
            "Timeout" -> {
                timeoutCallEvent(false, videoParams)
            }
            "Cancel" -> {
                cancleCallEvent()
            }
            "Offline" -> {
                offlineCallEvent()
            }
            "Linebusy" -> {
                linebusyCallEvent()
            }
            "Reject" -> {
                rejectCallEvent()
            }
            "End", "Close" -> {
                endCallEvent(videoParams.action)
            }
            "Error" -> {
                errorCallEvent(false, videoParams)
            }
            "Accept" -> {
                acceptCallEvent(videoParams)
            }
            "CallReceived" -> {
            }
        }
    }

    /**
     * While a call is ringing or connected, a new caller gets an automatic "Linebusy" reply and
     * local state is left untouched. Otherwise this side becomes CALLED, status moves to RING and
     * the caller gets a "CallReceived" acknowledgement. The floating window is shown only if a
     * current activity is recorded. Both replies are skipped when userId is null.
     */
    fun receiveCallEvent(videoParams: VideoParams) {
        if (FHCallConstant.videoCallStatus == VideoCallStatus.RING || FHCallConstant.videoCallStatus == VideoCallStatus.CALLING) {
            //忙线
            videoParams.userId?.let {
                sendQuickVideoMessage("Linebusy", it, videoParams.diagnoseId, null)
            }
            return
        }
        FHCallConstant.videoCallType = VideoCallType.CALLED
        FHCallConstant.videoCallStatus = VideoCallStatus.RING
        videoParams.userId?.let {
            sendQuickVideoMessage("CallReceived", it, videoParams.diagnoseId, null)
        }
        FHCallConstant.currentActivity?.let {
            CallFloatUtils.get().show(it, videoParams)
        }
    }

    /**
     * With isSelf true this side detected the timeout and tells the peer; with false the peer's
     * Timeout message arrived, so nothing is sent. Either way status ends as HANGUP and
     * typeCallFinish is posted.
     */
    fun timeoutCallEvent(isSelf: Boolean, targetVideoParams: VideoParams?) {
        showContent("连接超时")
        MediaPlayHelper.get().stop()
        if (isSelf) {
            val videoParams = VideoParams().apply {
                action = "Timeout"
                callType = "1"
                roleType = CallVideoManager.get().roleType?.type
                userId = targetVideoParams?.userId
                diagnoseId = targetVideoParams?.diagnoseId
                // The peer's user ID is also placed in extendData.timeOutUserId, so the receiver
                // knows which party timed out.
                extendData = ExtendData().apply {
                    timeOutUserId = targetVideoParams?.userId
                }
            }
            sendQuickVideoMessage(videoParams, null)
        }
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFinish, true))
    }

    /**
     * Cancel, line-busy and reject from the peer run the same teardown, each with its own toast.
     * Each closes the floating window, stops playback, sets HANGUP and then posts typeCallFinish
     * for EventBus subscribers.
     */
    private fun cancleCallEvent() {
        showContent("对方已取消")
        CallFloatUtils.get().close()
        MediaPlayHelper.get().stop()
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFinish, true))
    }

    private fun offlineCallEvent() {

    }

    private fun linebusyCallEvent() {
        showContent("对方忙")
        CallFloatUtils.get().close()
        MediaPlayHelper.get().stop()
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFinish, true))
    }

    private fun rejectCallEvent() {
        showContent("对方已拒绝")
        CallFloatUtils.get().close()
        MediaPlayHelper.get().stop()
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFinish, true))
    }

    /**
     * A "Close" action tears down silently, and only "End" shows the hang-up toast.
     */
    private fun endCallEvent(action: String?) {
        if ("End" == action) {
            showContent("对方已挂断")
        }
        CallFloatUtils.get().close()
        MediaPlayHelper.get().stop()
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFinish, true))
    }

    /**
     * Has the same structure as timeoutCallEvent, including timeOutUserId in the outgoing payload,
     * but shows no toast.
     */
    fun errorCallEvent(isSelf: Boolean, targetVideoParams: VideoParams?) {
        MediaPlayHelper.get().stop()
        if (isSelf) {
            val videoParams = VideoParams().apply {
                action = "Error"
                callType = "1"
                roleType = CallVideoManager.get().roleType?.type
                userId = targetVideoParams?.userId
                diagnoseId = targetVideoParams?.diagnoseId
                extendData = ExtendData().apply {
                    timeOutUserId = targetVideoParams?.userId
                }
            }
            sendQuickVideoMessage(videoParams, null)
        }
        FHCallConstant.videoCallStatus = VideoCallStatus.HANGUP
        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallFinish, true))
    }

    /**
     * The peer accepted, so ringing stops and status moves to CALLING. typeCallStatusChange is
     * posted rather than typeCallFinish. The payload is not read.
     */
    private fun acceptCallEvent(videoParams: VideoParams) {
        MediaPlayHelper.get().stop()
        FHCallConstant.videoCallStatus = VideoCallStatus.CALLING
        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallStatusChange, true))
    }

    /**
     * Sends a VideoParams built by the caller to videoParams.userId. It returns the result of
     * sendMessage, or an empty string if serialization or sending throws.
     */
    fun sendQuickVideoMessage(videoParams: VideoParams?, callback: V2TIMSendCallback<V2TIMMessage>?): String {
        return try {
            val customInfo = GsonUtils.toJson(videoParams)
            // A callback from the caller replaces this default completely, so the sync post and
            // the call-error event only happen when callback is null.
            val sendCallback: V2TIMSendCallback<V2TIMMessage> = callback ?: object : V2TIMSendCallback<V2TIMMessage> {
                override fun onError(code: Int, desc: String) {
                    // Only a failed "Call" send posts typeCallErrorEvent, and failures of other
                    // actions are dropped.
                    if (videoParams != null && videoParams.action == "Call") {
                        //断开电话
                        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallErrorEvent, true))
                    }
                }

                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    // fromAcc and toAcc are set on the caller's object after the message has gone
                    // out. They therefore appear in the sync payload but not in the IM message.
                    videoParams?.fromAcc = TencentManager.get().videoInitParams?.userImAcc
                    videoParams?.toAcc = videoParams?.userId
                    val customMessage = GsonUtils.toJson(videoParams)
                    customMessage?.let {
                        sendSyncCallStatus(it)
                    }
                }

                override fun onProgress(progress: Int) {}
            }

            // the offline push carries the same payload as the message itself
            val info = V2TIMOfflinePushInfo()
            info.ext = customInfo?.toByteArray()
            // Channel ID, title and description are the same for every action, not only "Call".
            info.setAndroidOPPOChannelID("defaultchannel")
            info.title = "视频来电中.."
            info.desc = "请前往接诊"

            val message = V2TIMManager.getMessageManager().createCustomMessage(customInfo?.toByteArray())
            // Sent one-to-one with no group ID and priority 0, and the receiver comes from the
            // payload's own userId.
            V2TIMManager.getMessageManager().sendMessage(message, videoParams?.userId, null, 0, true, info, sendCallback)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Builds a minimal payload from action and diagnoseId with no userId field. The receiver is
     * passed separately and is recorded only as toAcc in the sync payload.
     */
    fun sendQuickVideoMessage(action: String, receiverUserId: String, diagnoseId: String?, callback: V2TIMSendCallback<V2TIMMessage>?): String {
        return try {
            val sendVideoParams = VideoParams().apply {
                this.action = action
                callType = "1"
                roleType = CallVideoManager.get().roleType?.type
                this.diagnoseId = diagnoseId
            }
            val customInfo = GsonUtils.toJson(sendVideoParams)
            val message = V2TIMManager.getMessageManager().createCustomMessage(customInfo?.toByteArray())
            // The default onError is empty, so failed sends through this overload are silent for
            // every action.
            val sendCallback: V2TIMSendCallback<V2TIMMessage> = callback ?: object : V2TIMSendCallback<V2TIMMessage> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    sendVideoParams.fromAcc = TencentManager.get().videoInitParams?.userImAcc
                    sendVideoParams.toAcc = receiverUserId
                    val customMessage = GsonUtils.toJson(sendVideoParams)
                    customMessage?.let {
                        sendSyncCallStatus(it)
                    }
                }

                override fun onError(code: Int, desc: String) {
                }

                override fun onProgress(progress: Int) {}
            }

            // the offline push carries the same payload as the message itself
            val info = V2TIMOfflinePushInfo()
            info.ext = customInfo?.toByteArray()
            info.setAndroidOPPOChannelID("defaultchannel")
            info.title = "视频来电中.."
            info.desc = "请前往接诊"

            V2TIMManager.getMessageManager().sendMessage(message, receiverUserId, null, 0, true, info, sendCallback)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Posts the JSON string as an application/json body to syncCallStatus through HttpEngine.
     * Response and failure are both ignored, so no caller learns whether the sync succeeded.
     */
    internal fun sendSyncCallStatus(customMessage: String) {
        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        val requestBody: RequestBody = RequestBody.create(mediaType, customMessage)
        val mApi = HttpEngine.instance.createService(CallApiService::class.java)
        // If createService returns null, mCall is null and is still handed to subscribe.
        val mCall = mApi?.syncCallStatus(requestBody)
        HttpEngine.instance.subscribe(mCall, object : HttpCallback<BaseDto<Any>>() {
            override fun onResponse(response: BaseDto<Any>) {

            }

            override fun onFailed(throwable: Throwable?) {
            }
        })
    }

    companion object {
        private var instance: MessageManager? = null

        /**
         * Creates the instance on the first call and returns the cached one afterwards.
         */
        private fun getInstance(): MessageManager? {
            instance?.also {
                return it
            } ?: kotlin.run {
                instance = MessageManager()
            }
            return instance
        }

        @JvmStatic
        fun get(): MessageManager {
            // The !! cannot fail here because getInstance assigns instance before returning it.
            return getInstance()!!
        }
    }

}
