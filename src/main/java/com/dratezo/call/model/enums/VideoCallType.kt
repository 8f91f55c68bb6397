/*
 * Tells the caller from the callee, each with a type key, a label and an index.
 */
package com.dratezo.call.model.enums

enum class VideoCallType constructor(var type: String?, var value: String?, var index: String?){
    UN_KNOWN("UN_KNOWN", "未知", "00"),
    CALL("CALL", "主呼", "01"),
    CALLED("CALLED", "被呼", "02");
    companion object {
        /**
         * Matches type exactly, so "call" in lower case or null gives UN_KNOWN.
         */
        fun getType(type: String?): VideoCallType {
            for (callType in VideoCallType.values()) {
                if (callType.type == type) {
                    return callType
                }
            }
            return UN_KNOWN
        }
    }
}
