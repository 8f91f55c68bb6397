/*
 * Serializable toast payload; message and type default to empty strings.
 */
package com.velnovel.fengyouhui.utils.jsinteract.bean

import java.io.Serializable

data class ToastDataBean(
        //msg : 提示的内容
        val msg: String = "",
        //type : 显示类型
        val type: String = "") : Serializable
