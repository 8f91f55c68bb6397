/*
 * Keeps the activity's content view sized to the part of the window that is actually visible, such
 * as the area left above a soft keyboard. On each global layout pass it reads the visible display
 * frame and, only when its height has changed, sets the first child's height to it and lays the
 * child out again. A lifecycle observer attaches the layout listener when the activity is created
 * and removes it when the activity is destroyed.
 */
package com.velnovel.fengyouhui.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 描述：布局变化时按窗口可见区域调整内容视图的高度
 */
class AndroidBug5497Workaround(activity: FragmentActivity) {
    /**
     * The activity's layout must already be set when this is built: the content's first child is
     * required, and its params must be FrameLayout.LayoutParams or the cast fails.
     */
    private val contentView: ViewGroup = activity.findViewById(android.R.id.content) as ViewGroup
    private val childView: View = contentView.getChildAt(0)
    private val childLayoutParams = childView.layoutParams as FrameLayout.LayoutParams
    /**
     * Starts at 0, so the first layout pass always resizes unless the visible height is also 0.
     */
    private var lastHeight = 0
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { resizeContent() }
    private val visibleFrame = Rect()

    /**
     * The listener is added in onCreate and removed in onDestroy.
     */
    init {
        // Observers added after onCreate still receive onCreate from the lifecycle, so the
        // listener is attached even when this is built later in the activity's setup.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                childView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                childView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    private fun resizeContent() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleHeight = visibleFrame.height()
        // Example: the keyboard opens and the visible height drops from 2000 to 1200, so the child
        // is set to 1200; later passes with height 1200 do nothing until it changes again.
        if (visibleHeight != lastHeight) {
            childLayoutParams.height = visibleHeight
            // Positions the child at once to the visible frame, and requestLayout then makes the
            // new height take effect on the next pass.
            childView.layout(
                visibleFrame.left,
                visibleFrame.top,
                visibleFrame.right,
                visibleFrame.bottom
            )
            childView.requestLayout()
            lastHeight = visibleHeight
        }
    }
}
