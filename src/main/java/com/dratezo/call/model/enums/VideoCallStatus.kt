/*
 * Call states from ringing through hangup, each with a type key, a label and an index; getType
 * turns a key into its constant.
 */
package com.dratezo.call.model.enums

enum class VideoCallStatus constructor(var type: String?, var value: String?, var index: String?) {

    UN_KNOWN("UN_KNOWN","未知","00"),
    RING("RING","响铃","01"),
    CALLING("CALLING","通话中","02"),
    HANGUP("HANGUP","挂断","03");
    companion object {

        fun getType(type: String?): VideoCallStatus {
            for (callStatus in values()) {
                if (callStatus.type == type) {
                    return callStatus
                }
            }
            // Null or unmatched keys give UN_KNOWN.
            return UN_KNOWN
        }
    }
}
