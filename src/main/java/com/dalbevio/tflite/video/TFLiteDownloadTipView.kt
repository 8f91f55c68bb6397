/*
 * Overlay shown while training videos download, with a cover image, a numeric progress label, a
 * progress bar and a stop button. It starts hidden; the host calls show(), feeds values through
 * setDownloadProgress and calls hide() to remove it. The stop button only forwards the tap to the
 * OnDownloadTipListener, and every player callback here does nothing.
 */
package com.dalbevio.tflite.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.dalbevio.fosunplayer.controller.ControlComponent
import com.dalbevio.fosunplayer.controller.ControlWrapper
import com.dalbevio.tflite.download.DownloadProgressBar
import com.dalbevio.tflite.tflite.R

class TFLiteDownloadTipView(context: Context) : FrameLayout(context), ControlComponent {
    private var coverImage: AppCompatImageView? = null
    private var progressText: TextView? = null
    private var progressBar: DownloadProgressBar? = null
    private var listener: OnDownloadTipListener? = null
    private var controlWrapper: ControlWrapper? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tflite_download_tip_view, this, true)
        val stopTrainView: TextView = findViewById(R.id.tv_stop_train)
        coverImage = findViewById(R.id.iv_download_cover)
        progressText = findViewById(R.id.tv_download_progress)

        // The tap does nothing until setDownloadTipListener has been called.
        stopTrainView.setOnClickListener {
            listener?.onTipClick()
        }

        progressBar = findViewById(R.id.tf_download_progressbar)
        // Progress is on a 0–100 scale, so setDownloadProgress takes percentages; e.g. 42 fills
        // the bar to 42 of 100.
        progressBar?.setMax(100)
        // Called last, so the inflated overlay starts GONE.
        hide()
    }

    override fun setControlWrapper(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayStateChanged(playState: Int) {
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onPercentChanged(percent: Float) {
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun setCoverUrl(url: String) {
        coverImage?.let {
            Glide.with(context).load(url).into(it)
        }
    }

    fun setDownloadProgress(progress: Int) {
        progressBar?.setCurrent(progress)
        // The label shows the bare number without clamping, so a value outside 0–100 reaches both
        // the bar and the text unchanged.
        progressText?.text = progress.toString()
    }

    fun setDownloadTipListener(listener: OnDownloadTipListener) {
        this.listener  = listener
    }

    interface OnDownloadTipListener {
        fun onTipClick()
    }
}
