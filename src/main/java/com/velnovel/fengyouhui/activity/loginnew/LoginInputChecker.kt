/*
 * True for non-null, non-empty text; spaces alone count as filled.
 */
package com.velnovel.fengyouhui.activity.loginnew

import android.text.TextUtils

/**
 *  @describe 登录输入校验
 */
object LoginInputChecker {
    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !TextUtils.isEmpty(text)
}
