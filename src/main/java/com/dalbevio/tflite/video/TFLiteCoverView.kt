/*
 * Cover overlay shown before training starts, with a cover image loaded by Glide and play,
 * projection and stop buttons. It begins GONE, so the host must make it visible and register an
 * OnCoverClickListener to receive play and projection taps. The player control callbacks here do
 * nothing, so player state never changes its visibility.
 */
package com.dalbevio.tflite.video

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dalbevio.fosunplayer.controller.ControlComponent
import com.dalbevio.fosunplayer.controller.ControlWrapper
import com.dalbevio.tflite.tflite.R

class TFLiteCoverView(context: Context) : FrameLayout(context), ControlComponent {
    private var coverImage: AppCompatImageView? = null
    private var clickListener: OnCoverClickListener? = null
    private var controlWrapper: ControlWrapper? = null
    init {
        visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.layout_tflite_cover_view, this, true)

        coverImage = findViewById(R.id.iv_cover)
        val flPlay = findViewById<FrameLayout>(R.id.fl_play)
        val flProjectionScreen = findViewById<FrameLayout>(R.id.fl_projection_screen)
        // Stop closes the hosting screen directly when the view was created with an Activity
        // context; otherwise the tap does nothing.
        findViewById<View>(R.id.tv_cover_stop_train).setOnClickListener {
            if (context is Activity) {
                (context as Activity).finish()
            }
        }

        // One rounded drawable with an 84dp corner radius is the background of both buttons.
        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(context, R.color.color_272727))
        drawable.cornerRadius = SizeUtils.dp2px(84f).toFloat()
        flPlay.background = drawable
        flProjectionScreen.background = drawable


        flPlay.setOnClickListener {
            // Play hides the cover before telling the listener, while projection leaves the cover
            // showing.
            this@TFLiteCoverView.visibility = View.GONE
            clickListener?.onPlayClick()
        }

        flProjectionScreen.setOnClickListener {
            clickListener?.onProjectionClick()
        }
    }

    override fun setControlWrapper(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayStateChanged(playState: Int) {}
    override fun onPlayerStateChanged(playerState: Int) {}
    override fun setProgress(duration: Int, position: Int) {}
    override fun onLockStateChanged(isLocked: Boolean) {}
    override fun onPercentChanged(percent: Float) {}

    fun setCoverUrl(url: String) {
        // Does nothing if the image view was not found in the layout; Glide loads the url into it
        // asynchronously.
        coverImage?.let {
            run {
                Glide.with(context).load(url).into(it)
            }
        }
    }

    fun setOnCoverClickListener(onCoverClickListener: OnCoverClickListener) {
        this.clickListener = onCoverClickListener
    }

    interface OnCoverClickListener {
        fun onPlayClick()
        fun onProjectionClick()
    }
}
