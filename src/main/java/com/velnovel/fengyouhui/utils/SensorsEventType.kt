/*
 * Names Sensors Analytics event types, each constant holding the event type string it stands for.
 */
package com.velnovel.fengyouhui.utils

enum class SensorsEventType(var type: String) {

    // 点击事件
    CLICK("click"),

    // 曝光事件
    EXPOSURE("exposure"),

    // 页面开始事件
    PAGEVIEWSTART("pageview_start"),

    // 页面结束事件
    PAGEVIEWEND("pageview_end"),

    // 接口响应事件
    GEP_API_RESULT("get_api_result"),

    // 登陆
    LOGIN("login"),

    // 开始下载事件
    DOWNLAOD_START("download_start"),

    // 结束下载事件
    DOWNLAOD_END("download_end")
}
