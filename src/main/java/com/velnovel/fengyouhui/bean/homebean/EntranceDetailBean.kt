/*
 * Immutable holder of five non-null strings, each required at construction.
 */
package com.velnovel.fengyouhui.bean.homebean

data class EntranceDetailBean (
    val consultSource: String,
    val masterCode: String,
    val status: String,
    val configType: String,
    val configValue: String
)
