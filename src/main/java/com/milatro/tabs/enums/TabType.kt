/*
 * Enumerates tab display modes, scrolling or fixed, each with an index, a display name and its own
 * name as type; UN_KNOWN is -1.
 */
package com.milatro.tabs.enums

/**
 * @Description: tab的展示类型
 */
enum class TabType(val index: Int, var typeName: String, val type: String) {
    /**
     *未知错误
     */
    UN_KNOWN(-1, "未知错误", "UN_KNOWN"),

    /**
     * 可滚动标签
     */
    TABTYPE_SCROLL(1, "可滚动标签", "TABTYPE_SCROLL"),

    /**
     * 固定标签
     */
    TABTYPE_FIXED(2, "固定标签", "TABTYPE_FIXED");

    companion object
}
