// Stand-in for FloatingX (com.petterp.floatingx), an in-app floating window library no registry serves.
package com.petterp.floatingx.assist

/** Where a floating view starts: the corner or edge it is placed against. */
enum class Direction {
    LEFT_OR_TOP, LEFT_OR_CENTER, LEFT_OR_BOTTOM, RIGHT_OR_TOP, RIGHT_OR_CENTER, RIGHT_OR_BOTTOM, TOP_OR_CENTER, BOTTOM_OR_CENTER
}
