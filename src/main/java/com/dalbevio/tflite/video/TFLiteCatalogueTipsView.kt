/*
 * Overlay drawn over the player that shows the current action name, the next action, the catalogue
 * position as "n/total" and a countdown of remaining seconds. It stays hidden until the player
 * reports play state 1 or 2, and setProgress then rewrites the countdown on each progress tick.
 * setCurrentVideo has to run with the current index before the countdown can take the current
 * action's times field into account.
 */
package com.dalbevio.tflite.video

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.dalbevio.fosunplayer.controller.ControlComponent
import com.dalbevio.fosunplayer.controller.ControlWrapper
import com.dalbevio.tflite.socre.Action
import com.dalbevio.tflite.tflite.R

class TFLiteCatalogueTipsView(context: Context) : FrameLayout(context), ControlComponent {

    companion object

    private var timeText: TextView? = null
    private var actionText: TextView? = null
    private var nextActionText: TextView? = null
    private var catalogueText: TextView? = null
    private var currentVideo: Action? = null


    init {
        visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.layout_tflite_tips_view, this, true)
        timeText = findViewById(R.id.tv_time)
        actionText = findViewById(R.id.tv_action)
        nextActionText = findViewById(R.id.tv_next_action)
        catalogueText = findViewById(R.id.tv_catalogue_item)
        // Countdown badge gets a black fill, a 75dp corner radius and a 12dp coloured stroke.
        timeText?.run {
            val drawable = GradientDrawable()
            drawable.cornerRadius = SizeUtils.dp2px(75f).toFloat()
            drawable.setColor(ContextCompat.getColor(context, R.color.black))
            drawable.setStroke(
                SizeUtils.dp2px(12f),
                ContextCompat.getColor(context, R.color.color_ff9184)
            )
            background = drawable
        }

        // Position badge gets a translucent dark fill with 12dp rounded corners.
        catalogueText?.run {
            val drawable = GradientDrawable()
            drawable.setColor(ContextCompat.getColor(context, R.color.color_a6000000))
            drawable.cornerRadius = SizeUtils.dp2px(12f).toFloat()
            background = drawable
        }
    }

    override fun setControlWrapper(controlWrapper: ControlWrapper) {
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayStateChanged(playState: Int) {
        // This only makes the overlay visible; no play state hides it again here.
        if (playState == 1 || playState == 2) {
            visibility = View.VISIBLE
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {}
    override fun setProgress(duration: Int, position: Int) {
        Log.d("TFLiteTipsView", "setProgress: $position")
        // When the current action's times is 1 the countdown becomes "--"; before setCurrentVideo
        // runs, currentVideo is null, so the number is shown.
        if (currentVideo?.times == 1){
            timeText?.text ="--"
        } else {
            // Each value is cut to whole seconds before subtracting, e.g. duration 30500 ms and
            // position 12900 ms give 30 - 12 = 18.
            val tm = duration / 1000 - position / 1000
            timeText?.text = tm.toString()
        }
    }

    fun setCurrentVideo(currentPosition: Int, mVideoList: ArrayList<Action>) {
        // currentPosition is zero-based, so index 2 in a five-item list shows "3/5"; an index
        // outside the list throws on the next line.
        catalogueText?.text = String.format("%s/%s",  currentPosition+1, mVideoList.size)
        currentVideo = mVideoList[currentPosition]
        actionText?.text = currentVideo?.actionName
        val nextPosition = currentPosition + 1
        // On the last action the next label becomes INVISIBLE, so it keeps its layout space.
        if (nextPosition == mVideoList.size) {
            nextActionText?.visibility = View.INVISIBLE
        } else {
            val nextAction = mVideoList[nextPosition]
            nextActionText?.visibility = View.VISIBLE
            nextActionText?.text = "NEXT:" + nextAction.actionName
        }
    }

    /**
     * Sets the badge to "1/total" before any video has been passed to setCurrentVideo.
     */
    fun setCatalogueNum(totalNum: Int){
        catalogueText?.text = String.format("%s/%s",  1, totalNum)
    }

    override fun onLockStateChanged(isLocked: Boolean) {}
    override fun onPercentChanged(percent: Float) {}
}
