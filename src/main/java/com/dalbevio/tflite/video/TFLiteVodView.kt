/*
 * A playback bar that extends FrameLayout and works as a player control component. The player
 * pushes play states and progress into it through ControlWrapper, and the bar turns button clicks
 * into wrapper calls. The play button replays or toggles playback. The exit button pauses playback
 * and shows a confirm dialog. The catalogue and exercise buttons flip local flags, recolour their
 * text and report the new state to a VodClickListener. The catalogue flag can also be set from
 * outside with setCatalogueOn, so the button colour follows changes made elsewhere.
 */
package com.dalbevio.tflite.video

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.dalbevio.appledialog.DialogBuilder
import com.dalbevio.fosunplayer.controller.ControlComponent
import com.dalbevio.fosunplayer.controller.ControlWrapper
import com.dalbevio.fosunplayer.log.PlayerLogger
import com.dalbevio.fosunplayer.util.DeviceHelper
import com.dalbevio.tflite.network.ModelUrl
import com.dalbevio.tflite.download.VideoDownloadManager
import com.dalbevio.tflite.tflite.R
import com.model_middle.AppModelHolder

class TFLiteVodView : FrameLayout, ControlComponent, View.OnClickListener {

    private var controlWrapper: ControlWrapper? = null
    private var exerciseOn = false
    private var catalogueOn = false

    private var vodListener: VodClickListener? = null

    /**
     * 播放进度条
     */
    private var progressBar: ProgressBar? = null

    /**
     * 总时长
     */
    private var totalTimeView: TextView? = null

    /***
     * 当前播放时长
     */
    private var currentTimeView: TextView? = null

    /***
     * 播放控制按钮
     */
    private var playButton: ImageView? = null

    /**
     * 退出按钮
     */
    private var exitView: TextView? = null

    /**
     * 目录按钮
     */
    private var catalogueView: TextView? = null

    /**
     * 练习按钮
     */
    private var exerciseView: TextView? = null

    private var projectionView: TextView? = null

    /**
     * Starts hidden; it appears when play state 1 or 2 arrives or when onVisibilityChanged shows
     * it. Every button sends its clicks to this view, and onClick tells them apart by id.
     */
    constructor(context: Context) : super(context) {
        visibility = View.GONE
        LayoutInflater.from(context)
            .inflate(R.layout.layout_tflite_vod_view, this, true)
        progressBar = findViewById(R.id.pb_bottom)
        totalTimeView = findViewById(R.id.tv_total_time)
        currentTimeView = findViewById(R.id.tv_current_time)
        playButton = findViewById(R.id.iv_play)
        exitView = findViewById(R.id.tv_exit)

        catalogueView = findViewById(R.id.tv_catalogue)

        exerciseView = findViewById(R.id.tv_exercise)

        projectionView = findViewById(R.id.tv_projection_screen)

        playButton?.setOnClickListener(this)
        exitView?.setOnClickListener(this)
        catalogueView?.setOnClickListener(this)
        exerciseView?.setOnClickListener(this)
        projectionView?.setOnClickListener(this)
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        visibility = View.GONE
        LayoutInflater.from(context)
            .inflate(R.layout.layout_tflite_vod_view, this, true)
        progressBar = findViewById(R.id.pb_bottom)

        totalTimeView = findViewById(R.id.tv_total_time)
        currentTimeView = findViewById(R.id.tv_current_time)
        playButton = findViewById(R.id.iv_play)
        exitView = findViewById(R.id.tv_exit)

        catalogueView = findViewById(R.id.tv_catalogue)

        exerciseView = findViewById(R.id.tv_exercise)

        projectionView = findViewById(R.id.tv_projection_screen)

        playButton?.setOnClickListener(this)
        exitView?.setOnClickListener(this)
        catalogueView?.setOnClickListener(this)
        exerciseView?.setOnClickListener(this)
        projectionView?.setOnClickListener(this)
    }


    override fun getView(): View {
        return this
    }

    override fun onPlayStateChanged(playState: Int) {
        // Numeric states map to actions: -1 and 8 only hide the bar; 0 and 5 hide it, deselect
        // play and stop progress updates; 1 and 2 show it; 3 selects play, hides this view and
        // asks the wrapper to show controls and start progress; 4 deselects play and stops
        // fade-out; 6 and 7 copy isPlaying into the button; any other value is ignored.
        when (playState) {
            -1, 8 -> {
                visibility = View.GONE
            }
            0, 5 -> {
                visibility = View.GONE
                playButton?.isSelected = false
                controlWrapper?.stopProgress()
            }
            1, 2 -> {
                visibility = View.VISIBLE
            }
            3 -> {
                playButton?.isSelected = true
                visibility = View.GONE
                controlWrapper?.show()
                controlWrapper?.startProgress()
            }
            4 -> {
                playButton?.isSelected = false
                controlWrapper?.stopFadeOut()
            }
            6, 7 -> {
                controlWrapper?.let {
                    PlayerLogger.log("onBuffer: isPlaying = ${it.isPlaying}")
                    playButton?.isSelected = it.isPlaying
                }
            }
            else -> {
            }
        }
    }

    override fun onSpeedChanged(speed: Float) {

    }

    override fun onPlayerModeChanged(playerMode: Int) {
    }

    /**
     * The view's visibility is set first, and the optional animation then runs when showing and
     * when hiding.
     */
    override fun onVisibilityChanged(visible: Boolean, animation: Animation?) {
        if (visible) {
            visibility = VISIBLE
            if (animation != null) {
                startAnimation(animation)
            }
        } else {
            visibility = GONE
            if (animation != null) {
                startAnimation(animation)
            }
        }

    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun setProgress(duration: Int, position: Int) {
        // With duration 0 or less, the primary progress stays as it was, but the buffer bar and
        // time labels still update.
        progressBar?.let { bar ->
            if (duration > 0) {
                // Position becomes a share of bar.max, computed in Double so there is no Int
                // overflow. With a max of 1000, position 48500 of 50000 gives 970, which snaps to
                // 1000 so the bar looks full near the end.
                val per = (position * 1.0 / duration * bar.max).toInt()
                val progress = if (per >= 970) {
                    1000
                } else {
                    per
                }
                bar.progress = progress
            }
            controlWrapper?.let {
                val bufferedPercentage = it.getBufferedPercentage()
                PlayerLogger.log("BufferedPercentage = $bufferedPercentage")
                // Buffered percent is scaled by 10, so with a max of 1000, 42% gives 420. From 95%
                // on, the bar is filled to max.
                if (bufferedPercentage >= 95) {
                    bar.secondaryProgress = bar.max
                } else {
                    bar.secondaryProgress = bufferedPercentage * 10
                }
            }
        }
        totalTimeView?.text = DeviceHelper.formatTime(duration)
        currentTimeView?.text = DeviceHelper.formatTime(position)
    }

    override fun onLockStateChanged(locked: Boolean) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_play -> {
                controlWrapper?.let {
                    // When stopped at position 0 with a known duration, replay(true) restarts
                    // playback instead of toggling it.
                    if (it.duration > 0 && it.currentPosition == 0L && !it.isPlaying) {
                        it.replay(true)
                        return
                    }
                    it.togglePlay()
                }
            }
            R.id.tv_exit -> {
                // Returns early when isActivityAlive(context) is false. Otherwise playback pauses first, so
                // the dialog's negative button can resume it with start().
                if (!com.blankj.utilcode.util.ActivityUtils.isActivityAlive(context)) {
                    return
                }
                controlWrapper?.pause()
                // The dialog opens on the current top activity, which is the activity the positive
                // button will finish.
                val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                showExitDialog(activity)
            }
            R.id.tv_catalogue -> {
                // Flips the local flag and reports the new value. The controller can later reset
                // it through setCatalogueOn(false) when it closes the catalogue.
                catalogueOn = !catalogueOn
                updateCatalogueColor()
                vodListener?.onCatalogueChanged(catalogueOn)
            }
            R.id.tv_exercise -> {
                val fileUrl =
                    AppModelHolder.WebViewManager.getInstance().getValue("TFLiteFileUrl").toString()
                // An empty stored value falls back to ModelUrl's URL. Exercise mode can only
                // toggle once that URL is downloaded; otherwise a toast appears and the state
                // stays unchanged.
                val finalFileUrl = if (fileUrl.isEmpty()) ModelUrl.getModelUrl() else fileUrl
                val downloaded = VideoDownloadManager.manager
                    .isDownloaded(finalFileUrl)
                if (!downloaded) {
                    ToastUtils.showLong("资源下载中，请稍后重试...")
                    return
                }
                exerciseOn = !exerciseOn
                // Blue text marks exercise mode as on and white marks it off; updateCatalogueColor
                // uses the same colours for the catalogue button.
                if (exerciseOn) {
                    exerciseView?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_5c9aff
                        )
                    )
                } else {
                    exerciseView?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
                vodListener?.onExerciseChanged(exerciseOn)
            }

            R.id.tv_projection_screen -> {
                vodListener?.onProjectionClicked()
            }
        }
    }

    private fun updateCatalogueColor() {
        if (catalogueOn) {
            catalogueView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_5c9aff
                )
            )
        } else {
            catalogueView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
    }

    /**
     * Changes only the flag and the colour; the listener is not called, so outside updates do not
     * echo back.
     */
    fun setCatalogueOn(catalogueOn: Boolean) {
        this.catalogueOn = catalogueOn
        updateCatalogueColor()
    }

    fun setOnVodClickListener(vodListener: VodClickListener?) {
        this.vodListener = vodListener
    }

    /**
     * Back can cancel the dialog, but a touch outside cannot. Only the negative button resumes
     * playback, by calling start() after the pause in onClick; the positive button finishes the
     * activity.
     */
    fun showExitDialog(topActivity: Activity) {
        DialogBuilder(topActivity)
            .setTitle("退出提醒")
            .setMessage(
                "训练还未完成，是否确认退出？"
            )
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setNegativeButtonColor(Color.parseColor("#666666"))
            .setNegativeButton(
                "再坚持一下"
            ) { dialog ->
                dialog?.dismissDialog()
                controlWrapper?.start()
            }
            .setPositiveButton(
                "确认退出"
            ) { dialog ->
                dialog?.dismissDialog()
                topActivity.finish()
            }
            .build()
            .show()
    }

    /**
     * The catalogue and exercise callbacks receive the state after the toggle; projection has no
     * state.
     */
    interface VodClickListener {
        fun onExerciseChanged(open: Boolean)
        fun onCatalogueChanged(open: Boolean)
        fun onProjectionClicked()
    }
}
