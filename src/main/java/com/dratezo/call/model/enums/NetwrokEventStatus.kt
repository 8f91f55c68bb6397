/*
 * Network states, each with a type key, a label and a two-digit index; getType maps a key back to
 * a constant.
 */
package com.dratezo.call.model.enums

enum class NetwrokEventStatus constructor(var type: String?, var value: String?, var index: String?) {

    UN_KNOWN("UN_KNOWN", "未知网络信息", "00"),
    DISCONNECT("DISCONNECT", "网络断开", "01"),
    GPRS("GPRS", "手机流量", "02"),
    WIFI("WIFI", "WiFi", "03"),
    WIFITOGPRS("WIFITOGPRS", "切换到手机流量", "04");

    companion object {

        fun getType(type: String?): NetwrokEventStatus {
            for (networkEventStatus in values()) {
                if (networkEventStatus.type == type) {
                    return networkEventStatus
                }
            }
            // Reached for null or any unmatched key, e.g. "LTE".
            return UN_KNOWN
        }
    }
}
