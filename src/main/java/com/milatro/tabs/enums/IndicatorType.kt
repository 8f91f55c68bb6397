/*
 * Enumerates tab indicator styles, each carrying a numeric index, a Chinese display name and a
 * type string equal to its own name, with UN_KNOWN at index -1; typeName is mutable.
 */
package com.milatro.tabs.enums

/**
 * @Description: 指示器枚举类
 */
enum class IndicatorType(val index: Int, var typeName: String, val type: String) {
    /**
     * 未知类型
     */
    UN_KNOWN(-1, "未知错误", "UN_KNOWN"),

    /**
     * 默认类型
     */
    INDICATORTYPE_DEFAULT(1, "默认指示器-底部固定宽高", "INDICATORTYPE_DEFAULT"),

    /**
     * 跟随文字宽度
     */
    TINDICATORTYPE_WORDWIDTH(2, "与文字等宽", "TINDICATORTYPE_WORDWIDTH"),

    /**
     * 跟随item宽度
     */
    TINDICATORTYPE_LAYOUTWIDTH(3, "与布局等宽", "TINDICATORTYPE_LAYOUTWIDTH"),

    /**
     * 可以用于背景上
     */
    TINDICATORTYPE_BACKGROUND(4, "背景指示器", "TINDICATORTYPE_BACKGROUND"),

    /**
     * 特殊指示器
     */
    TINDICATORTYPE_SPECAIL(5, "特殊指示器", "TINDICATORTYPE_SPECAIL");

    /**
     * The empty companion lets extensions be declared on it.
     */
    companion object
}
