/*
 * Process-wide mutable call state: current call status and type, the init parameters cached by
 * TencentManager, the current Activity, the video layout and floating-view flags.
 */
package com.dratezo.call.constant

import android.app.Activity
import com.dratezo.call.model.VideoInitParams
import com.dratezo.call.model.enums.VideoCallStatus
import com.dratezo.call.model.enums.VideoCallType
import com.dratezo.call.views.TRTCVideoLayout

object FHCallConstant {
    var videoCallStatus: VideoCallStatus? =null
    var videoCallType: VideoCallType? =null
    var videoInitParams: VideoInitParams? =null
    var currentActivity :Activity?=null
    var videoLayout:TRTCVideoLayout?=null

    //是否展示悬浮窗呼叫弹窗
    var isFloatCallingView =false
    var isFloatVideo =false
}
