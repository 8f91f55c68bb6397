/*
 * Holds an image's nullable height and width, both defaulting to zero.
 */
package com.velnovel.fengyouhui.bean.homebean

import java.io.Serializable

data class HomeImageSizeBean(
    val height: Float? = 0f,
    val width: Float? = 0f
) : Serializable {
}
