/*
 * Passed to the float as its scroll listener; the drag, down, up and touch handlers are all empty,
 * so touches trigger nothing.
 */
package com.dratezo.call.utils

import android.view.MotionEvent

class CallFloatTouchCallback : com.petterp.floatingx.listener.IFxScrollListener() {
    override fun dragIng(event: MotionEvent, x: Float, y: Float) {

    }

    override fun down() {

    }

    override fun up() {

    }

    override fun eventIng(event: MotionEvent) {

    }
}
