/*
 * Call actions the patient reports; sendCallStatus sends the constant's name as videoCallType.
 */
package com.velnovel.fengyouhui.activity.videopatient.enum_

enum class VideoCallType {
    /**
     * 应答
     */
    CALL_CONNECT,

    /**
     * 挂断
     */
    CALL_HUNG_UP
}
