/*
 * Holds a news item's id, title, creation time and jump URL.
 */
package com.velnovel.fengyouhui.bean.department

class DepartmentNewsItemBean {
    var id: Int = 0
    var jumpUrl: String? = null
    var createTime: String? = null
    var title: String? = null
}
