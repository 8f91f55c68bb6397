/*
 * Serializable data holding an effective date, an expire date and a status flag.
 */
package com.velnovel.fengyouhui.home.bean

import java.io.Serializable

/**
 * Constructor defaults are null for both dates and false for status.
 */
data class HomePageGrayConfig(
    val effectiveDate: String? = null,
    val expireDate: String? = null,
    val status: Boolean = false
) : Serializable
