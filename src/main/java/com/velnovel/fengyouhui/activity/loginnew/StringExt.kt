package com.velnovel.fengyouhui.activity.loginnew

import android.text.TextUtils

/**
 * 扩展属性：判断字符串是否不为空
 */
val String.isNotEmpty: Boolean
    get() = !TextUtils.isEmpty(this)
