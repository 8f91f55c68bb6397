/*
 * Wraps every payload it receives in an EcgBleData with code 1 and the ack UUID, and hands it to
 * EcgClient unchanged; setupChannels pairs it with the ack characteristic.
 */
package com.velnovel.fengyouhui.activity.ecg

import android.util.Log
import com.inuker.bluetooth.newlibrary.j.j.d_2
import ecg.EcgBleData
import ecg.UuidConstants
import java.util.UUID

/**
 * 回码通道的回调，收到的数据转交给EcgClient
 */
class ForwardNotifyCallback : d_2 {
    override fun a(code: Int) {
        Log.e(EcgClient.tag, "3通道打开结果:$code")
    }

    override fun b(service: UUID, character: UUID, value: ByteArray) {
        val ecgBleData = EcgBleData()
        ecgBleData.code = 1
        ecgBleData.UUID = UUID.fromString(UuidConstants.ackUuid())
        ecgBleData.data = value
        EcgClient.onReceiveData(ecgBleData)
    }
}
