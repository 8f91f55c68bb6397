package com.velnovel.fengyouhui.utils.jsinteract.bean

import java.io.Serializable

/**
 * type: tab的类型
 */
data class AddressDataBean(var type: String = "",
                           var tab1: String = "",
                           var tab2: String = "",
                           var tab3: String = "") : Serializable
