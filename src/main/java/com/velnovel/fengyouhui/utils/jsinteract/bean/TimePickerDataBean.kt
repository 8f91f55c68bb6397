package com.velnovel.fengyouhui.utils.jsinteract.bean

import java.io.Serializable

/**
 *  日期控件数据实体
 */
data class TimePickerDataBean(var type: String = "",
                              var startYear: String = "",
                              var endYear: String = "",
                              var defaultMonth: String = "",
                              var defaultDay: String = "",
                              var defaultHour: String = "",
                              var defaultMinute: String = "") : Serializable
