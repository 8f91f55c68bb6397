/*
 * Wraps one nullable paramBinding string, defaulting to empty, in a serializable value.
 */
package com.velnovel.fengyouhui.bean.homebean

import java.io.Serializable

data class HealthHelperData(
        val paramBinding: String? = ""
) : Serializable
