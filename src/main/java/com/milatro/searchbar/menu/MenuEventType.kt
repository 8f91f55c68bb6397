package com.milatro.searchbar.menu

/**
 * Menu event kinds; NONE means no event, distinct from CANCEL.
 */
enum class MenuEventType {
    /**
     * 无事件
     */
    NONE,

    /**
     * 取消
     */
    CANCEL,

    /**
     * 搜索
     */
    SEARCH,

    /**
     * 其他
     */
    OTHER
}
