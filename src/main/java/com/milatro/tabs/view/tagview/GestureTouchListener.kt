package com.milatro.tabs.view.tagview

import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A custom [RecyclerView.OnItemTouchListener] which interprets
 * touch gestures on [RecyclerView] items.
 *
 * Currently detects single tap, and long press gestures.
 *
 * @property listener the [GestureItemListener] which will be called when the
 * [RecyclerView] items are clicked.
 *
 */
open class GestureTouchListener(
    context: Context?, recyclerView: RecyclerView,
    private val listener: GestureItemListener?
) : RecyclerView.OnItemTouchListener {
    /**
     * Only fed from onInterceptTouchEvent, and only while a child is under the pointer and a
     * listener exists, so gaps between items and a null listener mean no taps or long presses are
     * ever detected.
     */
    private val gestureDetector: GestureDetector
    /**
     * The GestureItemListener interface will be called when
     * a RecyclerView item is clicked.
     */
    interface GestureItemListener {
        /**
         * Called when a RecyclerView item is clicked.
         * @param view the View of the RecyclerView item clicked.
         * @param position the adapter position of the RecyclerView item clicked.
         */
        fun onItemClick(view: View?, position: Int)

        /**
         * Called when a RecyclerView item is long clicked.
         * @param view the View of the RecyclerView item clicked.
         * @param position the adapter position of the RecyclerView item clicked.
         */
        fun onItemLongClick(view: View?, position: Int)
    }

    /**
     * Determines whether the given MotionEvent should be intercepted.
     * This method is invoked for all touch events.
     * @see RecyclerView.OnItemTouchListener.onInterceptTouchEvent
     * @param e the event being evaluated.
     * @return true if the MotionEvent describes a single tap up event
     * which is on a view in the RecyclerView.
     */
    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {

        // Find the tapped view in the RecyclerView
        val childView = view.findChildViewUnder(e.x, e.y)

        // If child view was tapped ,then apply the gestureDetector to watch for a single tap event
        if (childView != null &&
            listener != null &&
            gestureDetector.onTouchEvent(e) ) {
            listener.onItemClick(childView, view.getChildPosition(childView))
            // Intercepting hands the rest of the gesture to onTouchEvent, which does nothing.
            return true
        }

        // Not intercepting lets RecyclerView scroll and children handle the event.
        return false
    }

    /** Required method to implement for implementing OnItemTouchListener  */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * In order to react to a tap as a gesture, use the GestureDetector
     * to interpret touch events which are reported via the onInterceptTouchEvent method.
     *
     * The `recyclerView` is needed to find the item under a long press.
     */
    private inner class GestureTapListener(private val recyclerView: RecyclerView) :
        SimpleOnGestureListener() {
        // The single tap is handled in onInterceptTouchEvent (above)
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            // With onDown left false, the detector returns true only on the up event of a tap, so
            // interception happens only then. After a long press no onSingleTapUp is reported, so
            // no click follows it.
            return true // Report the tap so onInterceptTouchEvent treats it as a click
        }

        // If a long-tap event is found, send it to the GestureItemListener interface's onLongClick method
        override fun onLongPress(e: MotionEvent) {
            // Find the long-tapped view, and send it to the GestureItemListener interface's onLongClickMethod
            val touchView = recyclerView.findChildViewUnder(e.x, e.y)
            if (touchView != null && listener != null) {
                // Runs from the detector's timer rather than from an intercept call; the position
                // is taken from where the press started.
                listener.onItemLongClick(touchView, recyclerView.getChildPosition(touchView))
            }
        }
    }

    /**
     * Use the GestureTouchListener Constructor to create GestureDetector,
     * passing in a custom class in order to interpret motion events for taps and
     * long-tap gestures.
     */
    init {
        // No Handler is passed, so this must be built on a thread with a Looper.
        gestureDetector = GestureDetector(context, GestureTapListener(recyclerView))
    }
}
