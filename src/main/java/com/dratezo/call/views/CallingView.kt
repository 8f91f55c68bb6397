/*
 * Inflates the incoming-call layout into this frame and shows the call's text. Taps on the accept
 * and refuse images go to the shared VideoCallUtils along with the VideoParams held here.
 * setVideoParams can be called again later to switch to another call without rebuilding the view.
 */
package com.dratezo.call.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dratezo.call.R
import com.dratezo.call.constant.FHCallConstant
import com.dratezo.call.model.VideoParams
import com.dratezo.call.utils.VideoCallUtils

/**
 * The floating bar of an incoming call: who calls, and the buttons to answer or refuse it.
 */
class CallingView(context: Context, private var videoParams: VideoParams?, attrs: AttributeSet?) :
    FrameLayout(context, attrs), View.OnClickListener {
    private val tvCallingHint: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fh_view_calling, this, true)
        // The !! makes inflation fail at once if the layout lacks the hint text, while the two
        // buttons below are optional.
        tvCallingHint = findViewById<TextView>(R.id.tv_calling_hint)!!
        findViewById<View>(R.id.iv_calling_accept)?.setOnClickListener(this)
        findViewById<View>(R.id.iv_calling_refuse)?.setOnClickListener(this)
        setVideoParams(videoParams)
    }

    fun setVideoParams(videoParams: VideoParams?) {
        this.videoParams = videoParams
        // Both a null params object and a null showContent fall back to the fh_calling_hint
        // string.
        tvCallingHint.text = videoParams?.showContent ?: context.getString(R.string.fh_calling_hint)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Answering uses the current activity as context when there is one, and otherwise this
            // view's own context.
            R.id.iv_calling_accept -> VideoCallUtils.get().answerEvent(FHCallConstant.currentActivity ?: context, videoParams)
            R.id.iv_calling_refuse -> VideoCallUtils.get().refuseEvent(videoParams)
        }
    }
}
