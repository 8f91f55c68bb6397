// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window library no registry serves.
package com.petterp.floatingx.listener

import android.view.MotionEvent

/** Told of touches on the floating view: down, each move while dragged, up, and every event. */
open class IFxScrollListener {
    open fun down() {}
    open fun up() {}
    open fun dragIng(event: MotionEvent, x: Float, y: Float) {}
    open fun eventIng(event: MotionEvent) {}
}
