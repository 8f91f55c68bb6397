/*
 * Collects a transfer's data packets into EcgDataUpLoad's shared counters and buffer, keeping each
 * payload minus its first two bytes. A packet whose readUnsignedShort value is zero sets how many
 * packets and bytes the batch should hold. After every packet, checkUploadComplete uploads once
 * both counts match. With the upload switch off, packets go to EcgClient unchanged.
 */
package com.velnovel.fengyouhui.activity.ecg

import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.inuker.bluetooth.newlibrary.j.j.d_2
import com.zenviza.convertextlibrary.readUnsignedShort
import ecg.EcgBleData
import ecg.UuidConstants
import java.util.UUID
import kotlin.math.ceil

/**
 * 进行数据的接收，拼包，结束之后上传
 */
class UploadDataCallback : d_2 {
    override fun a(code: Int) {
        Log.e(EcgDataUpLoad.logTag, "4通道打开结果:$code")
    }

    /**
     * 数据分包接收拼装，当拿到的数据不够的时候，需要重新请求一波才行
     * 开关：EcgDataUpLoad.uploadSWKDataSwitch，此开关控制是否进行拼接
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun b(service: UUID, character: UUID, value: ByteArray) {
        if (EcgDataUpLoad.uploadSWKDataSwitch) {
            val data = value.toList().drop(2)
            // Packets that arrive outside a running transfer are dropped without being counted.
            if (!EcgDataUpLoad.uploading) {
                Log.e(EcgDataUpLoad.logTag, "收到无效上传数据, 不要上传， 舍弃")
                return
            }
            if (value.size < 2) {
                Log.e(EcgDataUpLoad.logTag, "当前数据为0")
                return
            }
            if (value.readUnsignedShort() == 0) {
                val bufferSize = value.size - 2
                if (EcgDataUpLoad.blockVersion) {
                    val count = EcgDataUpLoad.chunkSize % bufferSize
                    val packets = EcgDataUpLoad.batchSize / EcgDataUpLoad.chunkSize
                    val lastPacketSize = (EcgDataUpLoad.batchSize - count * packets) / bufferSize
                    EcgDataUpLoad.totalPackets = lastPacketSize.toDouble() + packets.toDouble()
                } else {
                    // Example: a 244-byte packet gives a 242-byte payload, so ceil(20480 / 242) =
                    // 85 packets and expectedBytes is 20480 + 2 * 85 = 20650. That total is met
                    // when the last packet carries the remaining 152 bytes.
                    EcgDataUpLoad.totalPackets = ceil(EcgDataUpLoad.batchSize.toDouble() / bufferSize.toDouble())
                }
                EcgDataUpLoad.expectedBytes =
                    EcgDataUpLoad.batchSize.toDouble() + 2.0 * EcgDataUpLoad.totalPackets
            }

            // Counters are reset by requestDataChunk, not here.
            EcgDataUpLoad.receivedPackets += 1
            EcgDataUpLoad.receivedBytes += value.size
            EcgDataUpLoad.dataBuffer.addAll(data)
            EcgDataUpLoad.checkUploadComplete()
        } else {
            val ecgBleData = EcgBleData()
            ecgBleData.code = 1
            ecgBleData.UUID = UUID.fromString(UuidConstants.dataUuid())
            ecgBleData.data = value
            EcgClient.onReceiveData(ecgBleData)
        }
    }
}
