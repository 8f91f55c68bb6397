/*
 * Carries an entry's text, image and link fields as a serializable value.
 */
package com.velnovel.fengyouhui.bean.homebean

import java.io.Serializable

/**
 * Every field is nullable and defaults to an empty string, or zero for isShow.
 */
data class HealthHelperBean(
        val assistantId: String? = "",
        val icon: String? = "",
        val source: String? = "",
        val title: String? = "",
        val text: String? = "",
        val avatar: String? = "",
        val jumpUrl: String? = "",
        val appId: String? = "",
        val isShow: Int? = 0,
        val imgUrl: String? = ""
) : Serializable
