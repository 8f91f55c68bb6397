package com.dratezo.call.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef

/**
 * One video tile of a call: a TXCloudVideoView filling the frame, and the TRTC role of the user it
 * shows (anchor = the local user, audience = the remote one).
 */
class TRTCVideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var role: Int = TRTCCloudDef.TRTCRoleAudience
    var videoView: TXCloudVideoView? = TXCloudVideoView(context)

    init {
        addView(videoView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
