/*
 * Carries one immutable String flag, and equality compares only that flag.
 */
package com.velnovel.fengyouhui.bean.homebean

data class SwitchUser(
    val flag: String
)
