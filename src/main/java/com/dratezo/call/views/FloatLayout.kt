/*
 * Keeps a reference to the floating child added through addView(child, x, y) and moves it by
 * setting its x and y. A down inside the child records the finger and child positions in
 * onInterceptTouchEvent. The gesture is taken over only once movement passes the touch slop, so
 * plain taps still reach the child. From then on onTouchEvent moves the child by the finger's raw
 * delta, clamped to the layer bounds widened by the offsets. On release it can animate the child
 * to the left or right bound.
 */
package com.dratezo.call.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A full-screen layer holding one small floating child at a given position. With drag enabled the
 * child follows the finger inside the layer, kept within the drag offsets (in dp; negative values
 * move the border inwards); with side enabled it snaps to the nearer side when let go.
 */
class FloatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var dragEnabled = false
    private var sideEnabled = false
    /**
     * Order is left, top, right, bottom, as stored by setFinalDragOffsets and read in
     * onTouchEvent.
     */
    private val offsets = IntArray(4)
    private var floatView: View? = null
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** Adds the floating child at the position x, y (in px) of this layer. */
    override fun addView(child: View?, x: Int, y: Int) {
        // The view is first removed from any former parent, since a view that has a parent cannot
        // be added again.
        child ?: return
        (child.parent as? android.view.ViewGroup)?.removeView(child)
        floatView = child
        super.addView(child, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        child.x = x.toFloat()
        child.y = y.toFloat()
    }

    fun setFinalDragOffsets(left: Int, top: Int, right: Int, bottom: Int) {
        offsets[0] = left
        offsets[1] = top
        offsets[2] = right
        offsets[3] = bottom
    }

    fun enableDrag(enable: Boolean) {
        dragEnabled = enable
    }

    fun enableSide(enable: Boolean) {
        sideEnabled = enable
    }

    private fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)

    private fun isOnFloatView(ev: MotionEvent): Boolean {
        val view = floatView ?: return false
        return ev.x >= view.x && ev.x <= view.x + view.width && ev.y >= view.y && ev.y <= view.y + view.height
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!dragEnabled || floatView == null) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                // A down outside the child leaves the gesture to the children; dragging was reset
                // just above so an old drag cannot carry over.
                if (!isOnFloatView(ev)) return false
                downX = ev.rawX
                downY = ev.rawY
                startX = floatView!!.x
                startY = floatView!!.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates keep the delta independent of the child moving under the
                // finger. For a slop of 16 px, a 10 px move leaves the child in control, while a
                // 20 px move starts the drag.
                if (Math.abs(ev.rawX - downX) > touchSlop || Math.abs(ev.rawY - downY) > touchSlop) dragging = true
            }
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = floatView ?: return super.onTouchEvent(event)
        if (!dragging) return super.onTouchEvent(event)
        // Example: a 1080 px wide layer, a 200 px child and left and right offsets of 0 let x
        // range from 0 to 880.
        val minX = -dp(offsets[0])
        val minY = -dp(offsets[1])
        val maxX = width - view.width + dp(offsets[2])
        val maxY = height - view.height + dp(offsets[3])
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // maxOf keeps the range non-empty when the child is larger than the layer, where
                // coerceIn would otherwise throw for max below min.
                view.x = (startX + event.rawX - downX).coerceIn(minX, maxOf(minX, maxX))
                view.y = (startY + event.rawY - downY).coerceIn(minY, maxOf(minY, maxY))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (sideEnabled) {
                    // The side is chosen by the child's centre: in a 1080 px layer a centre at 500
                    // goes to minX and one at 600 to maxX. y stays where the child was dropped.
                    view.animate().x(if (view.x + view.width / 2f < width / 2f) minX else maxX).start()
                }
            }
        }
        return true
    }
}
