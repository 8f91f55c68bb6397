/*
 * Side panel that lists every action of a training plan, grouped by parent action type, and slides
 * in and out from the right edge over the player. setData flattens the FirstAction groups into
 * VideoConfig rows and turns each DownloadStatus into a retryCount code. updateItemStates and
 * selectItem later rewrite those codes and push the list back into TFLiteCatalogueAdapter. Row
 * taps go to the listener passed to setOnCatalogueItemClickListener, and every position used here
 * is an index into the flattened list.
 */
package com.dalbevio.tflite.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbevio.fosunplayer.controller.ControlComponent
import com.dalbevio.fosunplayer.controller.ControlWrapper
import com.dalbevio.tflite.data.DownloadStatus
import com.dalbevio.tflite.socre.FirstAction
import com.dalbevio.tflite.tflite.R

class TFLiteCatalogueView(context: Context) : FrameLayout(context), ControlComponent {
    private var recyclerView: RecyclerView? = null
    private var adapter: TFLiteCatalogueAdapter? = null
    /**
     * Backing list handed to the adapter through replaceData; only setData adds to it.
     */
    private val items = mutableListOf<VideoConfig>()
    private var controlWrapper: ControlWrapper? = null
    private var rootLayout: ConstraintLayout? = null
    init {
        // An INVISIBLE view still takes part in layout, so the panel already has a width on the
        // first show() call.
        visibility = View.INVISIBLE
        LayoutInflater.from(context).inflate(R.layout.layout_tflite_catalogue_view, this, true)
        rootLayout = findViewById<ConstraintLayout>(R.id.cl_root)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = TFLiteCatalogueAdapter(null)
        recyclerView?.adapter = adapter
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

    fun getCatalogueParams(): FrameLayout.LayoutParams {
        // The cast throws if rootLayout is null or its params are not FrameLayout params; the
        // returned object is the root layout's own params, moved off-screen by a negative right
        // margin equal to this view's width.
        val param = rootLayout?.layoutParams as FrameLayout.LayoutParams
        param.rightMargin = -width
        return param
    }

    fun hide() {
        // Slides from rest to one full width right over 300 ms, and sets GONE only when the slide
        // ends, so the panel stays drawn while it moves.
        val animator = ObjectAnimator.ofFloat(this, "translationX", 0f, width.toFloat())
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                visibility = View.GONE
            }
        })
        animator.duration = 300
        animator.start()
    }

    fun show() {
        // Made visible first so the slide from width back to 0 can be seen; if width is still 0,
        // nothing moves.
        visibility = View.VISIBLE
        Log.d("Catalogue", "show: $width")
        val animator = ObjectAnimator.ofFloat(this, "translationX", width.toFloat(), 0f)
        animator.duration = 300
        animator.start()
    }


    fun updateItemStates(position: Int) {
        val size = items.size
        for (i in 0 until  size) {
            val item = items[i]
            // Rows before the playing index become 4, the playing row becomes 3 and later rows
            // keep their codes; e.g. position 2 sets rows 0 and 1 to 4 and row 2 to 3.
            if (i<position) {
                item.retryCount = 4
            } else if (i == position) {
                item.retryCount = 3
            }
            items[i] = item
        }
        adapter?.replaceData(items)
    }


    fun selectItem(position: Int) {
        // Throws if position is outside items; setting code 4 lets the adapter colour this row as
        // selected and accept taps on it.
        var item = items[position]
        item.retryCount = 4
        items[position] = item
        adapter?.setSelectedPosition(position)
        adapter?.replaceData(items)
    }

    fun setData(firstActions: List<FirstAction>) {
        // Example: groups of 3 and 2 actions give five rows, with enabled set on rows 0 and 3; a
        // group whose actions is null adds no rows.
        for (fAction in firstActions) {
            fAction.actions?.let { actions ->
                for (i in actions.indices) {
                    val action = actions[i]
                    val data = VideoConfig()
                    data.videoUrl = fAction.actionTypeParentName
                    // Duration with a seconds suffix; the adapter shows this field in its duration
                    // text.
                    data.name = String.format("%s秒", action.duration)
                    data.coverUrl = action.actionName
                    // Action id as text; the adapter passes it to the click listener as subtitle.
                    data.subtitle = action.actionId.toString()
                    data.enabled = i == 0
                    // 无下载任务 默认未下载
                    if (action.downloadState == DownloadStatus.DOWNLOAD_SUCCESS_STATUS) {
                        data.retryCount = 4
                    } else if  (action.downloadState == DownloadStatus.DOWNLOADING_STATUS) {
                        data.retryCount = 3
                    } else {
                        data.retryCount = 5
                    }

                    // Rows are appended without clearing, so a second setData call adds its rows
                    // after the existing ones.
                    items.add(data)
                }
            }

        }
        adapter?.replaceData(items)
    }

    fun setOnCatalogueItemClickListener(listener: TFLiteCatalogueAdapter.OnCatalogueItemClickListener?) {
        adapter?.setListener(listener)
    }

}
