/*
 * Moves recorded ECG data from a Bluetooth device to the server in batches, and keeps all transfer
 * state in this singleton so the channel callbacks can read and update it. startAutoTransfer
 * resets the state, opens a new transfer key and asks the device for its status and begin time.
 * notifyCallback passes replies containing "ST" to handleBgState, which fills the status and
 * counts, and replies containing "time" to handleBgTime, which calls resumeUpload. Each batch is
 * requested by requestDataChunk, collected into dataBuffer by UploadDataCallback, and sent by
 * checkUploadComplete, uploadBufferedData and _fakeUploadApi. The server reply sets startOffset,
 * and prepareUpload then requests the next batch, waits through scheduleRetry, or ends after the
 * last chunk; setupChannels must run first, since it sets the address and service UUID that chunk
 * requests use.
 */
package com.velnovel.fengyouhui.activity.ecg

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.inuker.bluetooth.newlibrary.j.j.d_2
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.ecg.SwkUpdateResultBean
import com.velnovel.fengyouhui.bean.ecg.UpDataModel
import com.velnovel.fengyouhui.bean.ecg.UpdateProgressModel
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.netcall.HttpHelper
import com.velnovel.fengyouhui.utils.DateUtils2
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import ecg.BleDataParser
import ecg.EcgBleData
import ecg.EcgCommands
import ecg.UploadState
import ecg.UuidConstants
import java.text.NumberFormat
import java.util.Base64
import java.util.HashMap
import java.util.UUID
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * Single shared upload state for one device transfer at a time. startAutoTransfer starts a run under a
 * new transferKey, and uploadBufferedData only uploads while that key's flag is true.
 */
object EcgDataUpLoad {
    //上传数据开关
    var uploadSWKDataSwitch: Boolean by Delegates.observable(true) { _, _, newValue ->
        Log.e(logTag, "上传开关:$newValue")
    }
    /**
     * Internal so UploadDataCallback and ProgressUploadCallback log under the same tag.
     */
    internal var logTag = "[ECG_SWK_TRANS]"
    /**
     * Sent unchanged as deviceTypeName with every data upload.
     */
    private var deviceTypeName = "SWK801"
    /**
     * Serialized to JSON by Gson and sent as phoneInfo with every data upload.
     */
    private val phoneInfo: HashMap<String, String> = HashMap<String, String>().apply {
        put("uuid", "DemoVendor")
        put("platform", "android")
    }
    /**
     * Key of the current transfer; uploadBufferedData looks up its flag with !!, so
     * startAutoTransfer must have run at least once before any batch completes.
     */
    private var transferKey = ""
    /**
     * startAutoTransfer adds each new key as true and entries are never removed, so the map grows
     * by one entry per started transfer.
     */
    private val uploadStates: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * 20 * 1024 = 20480 bytes; prepareUpload compares the remaining data with it to choose the
     * last chunk, and UploadDataCallback derives the expected packet and byte counts from it.
     */
    internal const val batchSize = 20 * 1024  // 每次传输多少数据长度。【指令】
    /**
     * Used by trimBufferToPacketSize as the unit the last chunk is cut to, and by the
     * block-version packet count in UploadDataCallback.
     */
    internal const val chunkSize = 2048  // 单包多少数据。

    /**
     * Set from the device info's extraUuid by setupChannels; requestDataChunk and the stop and
     * finish commands send to it.
     */
    private var deviceAddress: String? = ""  //设备地址

    var connected = false      //已连接
    var reconnected = false    //重连成功
    /**
     * Copied from startOffset when a chunk is requested and sent back as sampleSeq with that
     * chunk; reset sets it to -1.
     */
    private var requestIndex: Int = -1      //请求的一次数据包设置序列
    /**
     * Next offset, taken from the server's expectedSampleSeq; it is -1.0 after reset or when the
     * reply has none, and then resumeUpload sends an empty upload first.
     */
    private var startOffset: Double = -1.0   //开始的偏移量数据
    val sendUuid = UUID.fromString(UuidConstants.SEND_CMD)
    /**
     * Bound to the main looper, so a scheduled retry runs startAutoTransfer on the main thread.
     */
    private var timeoutHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Counts whole packet sizes including their two-byte headers, to match expectedBytes, which
     * adds two bytes per packet.
     */
    internal var receivedBytes = 0       //接收到的总长度
    /**
     * True from startAutoTransfer until reset; UploadDataCallback drops incoming data packets
     * while it is false.
     */
    internal var uploading = false       //是否正在上传
    private var statusReceived = false  //是否已经收到状态值了

    /**
     * Incremented on every startAutoTransfer so each run gets a distinct transferKey, such as
     * trans_key1 and then trans_key2.
     */
    private var transferKeySeq = 0          //seq值，只进行累加

    /**
     * Null until the first handleBgState; _fakeUploadApi sends nothing while it is null.
     */
    private var deviceSeq: String? = null           //设备序号
    private var compressedVersion: Int = 0       //上传格式的版本，上传的时候需要这个参数

    private var recordStartTime: String? = null     //数据开始时间,来自于bg_time指令
    private var status: String? = null              //state状态,来自于bg_state指令
    private var recordedSeconds: Int = 0            //采集的总时长，来自于bg_state指令
    private var recordedDataCount: Int = 0          //采集的总数据，来自于bg_state指令
    /**
     * Internal because UploadDataCallback picks its packet-count formula by this flag.
     */
    internal var blockVersion: Boolean = false       //是否是分包版本，来自于bg_state指令


    /**
     * Each payload is decoded as text and checked for "ST" and "time". A payload with both runs
     * handleBgState first, so resumeUpload sees the new status. Every payload is then forwarded to
     * EcgClient, whatever it contains.
     */
    private val notifyCallback: d_2 = object : d_2 {
        override fun a(i: Int) {
            Log.e(logTag, "6通道打开结果:$i")
        }

        override fun b(service: UUID, character: UUID, value: ByteArray) {
            Log.e(logTag, "666666通道原始数据数据:${Gson().toJson(value)}")
            val content = String(value)
            if (content.contains("ST")) {
                handleBgState(content)  //处理状态值。
            }
            if (content.contains("time")) {
                handleBgTime(content)  //处理开始时间。
            }
            Log.e(EcgClient.tag, "数据:${Gson().toJson(value)}")
            val ecgBleData = EcgBleData()
            ecgBleData.code = 1
            // Tagged with the notify characteristic UUID, as ForwardNotifyCallback tags its data
            // with the ack UUID.
            ecgBleData.UUID = UUID.fromString(UuidConstants.notifyUuid())
            ecgBleData.data = value
            EcgClient.onReceiveData(ecgBleData)
        }
    }
    /**
     * Parsed from extraDeviceAddress in setupChannels and null until then.
     */
    private var serviceUuid: UUID? = null  //服务Uuid

    /**
     * Set by prepareUpload when the remaining data fits in one batch and the status is not ST02.
     * It makes the batch trimmed and sent with isEnd true, then followed by the stop and finish
     * commands and reset.
     */
    private var lastChunk: Boolean = false  //是否是最后一包数据
    /**
     * totalPackets and expectedBytes are recomputed by UploadDataCallback on a packet whose header
     * reads zero, and are not cleared between batches.
     */
    internal var totalPackets: Double = 0.0  //总计多少包数据
    internal var expectedBytes: Double = 0.0  //预计接收的数据总长度
    internal var receivedPackets: Int = 0    //单次传输接收到多少包数据
    /**
     * Payload bytes of the current batch without headers; cleared after each upload response or
     * error.
     */
    internal var dataBuffer: MutableList<Byte> = mutableListOf()  //整合的数据，当前传输多少数据长度，最终整合到一起了

    /**
     * 处理所有接收完成后的拼包，上传。
     */
    @RequiresApi(Build.VERSION_CODES.O)
    internal fun checkUploadComplete() {
        // Both counters must equal their targets exactly. The targets are whole numbers, so the
        // Double comparison holds once the last packet arrives, and extra or missing packets leave
        // the batch unsent.
        if (receivedPackets.toDouble() != totalPackets || receivedBytes.toDouble() != expectedBytes) {
            return
        }
        // Only the last chunk is trimmed; it is the one requested when no more than a full batch
        // remained.
        if (lastChunk) {
            trimBufferToPacketSize()
        }
        uploadBufferedData() //上传数据，一次拼包加上传的去过程
    }

    /**
     * 截取掉多余的空是部分长度
     */
    private fun trimBufferToPacketSize() {
        // Keeps the remaining data rounded down to a multiple of chunkSize: recordedDataCount
        // 30000 and requestIndex 20480 leave 9520, remainder 1328, so the first 8192 bytes stay.
        // subList throws if the buffer holds fewer bytes than that.
        val remainder = (recordedDataCount - requestIndex) % chunkSize
        val adjustedLength = (recordedDataCount - requestIndex) - remainder
        dataBuffer = dataBuffer.subList(0, adjustedLength)
    }


    /**
     * 处理bg_time的值
     */
    fun handleBgTime(content: String) {
        // Everything after the first four characters is taken as the start time; a reply shorter
        // than four characters throws.
        val startTime = content.substring(4)
        recordStartTime = startTime
        Log.e(logTag, "处理bg_time指令")
        // With the switch off, the time is still stored but no upload resumes.
        if (uploadSWKDataSwitch) {
            resumeUpload()
        }
    }

    /**
     * 处理bg_state的值
     */
    fun handleBgState(content: String) {
        Log.e(logTag, "处理bg_state指令")
        // Each cast below throws if the parsed map lacks the key or holds another type, and the
        // fields after it are then left unchanged.
        val swkStateData = BleDataParser.getCurrentStatus(content)
        val deviceInfo = EcgClient.getOrCreateDeviceInfo()
        deviceSeq = deviceInfo?.extraUuid ?: ""
        compressedVersion = swkStateData["compressVersion"] as Int + 1     //压缩版本【参见：UpDataModel类的compressedVersion参数】
        status = swkStateData["status"] as String           //当前传输状态值
        recordedSeconds = swkStateData["recordedSeconds"] as Int    //当前总计数据时间【并非是长度】
        recordedDataCount = swkStateData["recordedDataCount"] as Int  //当前总计数据数量
        blockVersion = swkStateData["isBlockVersion"] as Boolean   //分包状态
        statusReceived = true
    }

    /**
     * 重新进行传输时间的计时机制
     */
    fun scheduleRetry() {
        // Each call posts its own runnable without removing earlier ones, so several calls leave
        // several pending restarts until cancelTimeout clears them.
        if (EcgClient.isConnected()){
            // The retry restarts the whole transfer through startAutoTransfer after 40 seconds. Nothing
            // is scheduled while disconnected.
            timeoutHandler?.postDelayed({ startAutoTransfer() }, 40_000)
        }
    }

    /**
     * 准备进行上传
     */
    fun prepareUpload() {
        // Example: recordedDataCount 30000 and startOffset 20480 give restData 9520. That is below
        // batchSize, so in the recording state this waits for a retry; otherwise it marks the last
        // chunk and requests it.
        val restData = recordedDataCount - startOffset
        Log.e(logTag, "准备上传数据长度${restData}")
        // String?.equals is null-safe, so a null status continues past this check.
        if (status.equals(UploadState.noUploadState())) {
            return
        }
        if (restData < batchSize) {
            Log.e(logTag, "不够一次传输的量")
            if (status.equals(UploadState.recordingState())) {
                Log.e(logTag, "当前状态ST02，不够一次传输的量，等待数据满了继续上传")
                scheduleRetry()
                return
            }
        }

        // With nothing left, only status ST02 returns here; any other status falls through and
        // requests a last chunk at the current offset.
        if (restData.compareTo(0.0) == 0) {
            Log.e(logTag, "刚好传输完了，没有剩余数据了")
            if (status.equals("ST02")) {
                Log.e(logTag, "ST02状态直接报成功")
                return
            }
        }

        if (restData <= batchSize) {
            // Every status other than ST02 makes this the last chunk. Above batchSize, lastChunk
            // keeps its earlier value, which is false after reset.
            lastChunk = !status.equals("ST02")
            if (lastChunk) {
                Log.e(logTag, "即将获取最后一组数据，长度, restData, ',isEnd:', $lastChunk")
            }
        }
        requestDataChunk()
    }

    /**
     * 请求数据分段数据
     */
    private fun requestDataChunk() {
        // Counters restart so the new batch is judged from zero; totalPackets and expectedBytes
        // are left for UploadDataCallback to set.
        receivedPackets = 0
        receivedBytes = 0
        // toInt drops any fraction of the server's offset.
        requestIndex = startOffset.toInt()   //这个值是指定下次请求的偏移量。
        Log.e(logTag, "请求数据索引: $requestIndex, '/', $recordedDataCount")
        // No command is sent when the device reported no data, and nothing is scheduled from here.
        if (recordedDataCount == 0) {
            return
        }
        Log.e(logTag, "发送上传指令：${requestIndex}")
        val uuid = UUID.fromString(UuidConstants.SEND_CMD)
        // The command is the upload-index text followed by the decimal offset, UTF-8 encoded:
        // offset 20480 sends that text plus "20480".
        com.inuker.bluetooth.newlibrary.a.n().i(deviceAddress, serviceUuid, uuid,
            (EcgCommands.uploadIndexCommand() + requestIndex).toByteArray()) { code: Int ->
            Log.e(logTag, "up_x:$code;索引值:${EcgCommands.uploadIndexCommand() + requestIndex}")
        }
    }

    /**
     * 状态为ST01时不上传；没有偏移量时先上传空数据，否则请求下一段数据
     */
    fun resumeUpload() {
        if (status.equals("ST01")) {
            return
        }
        // An offset below zero sends an empty upload at index 0. Its response sets startOffset
        // from expectedSampleSeq and continues through prepareUpload or the last-chunk branch.
        if (startOffset < 0.0) {
            _fakeUploadApi(0, "", false)
        } else {
            requestDataChunk()
        }
    }


    /**
     * 上传当前传输的进度
     */
    @SuppressLint("CheckResult")
    private fun uploadProgress(updateProgressModel: UpdateProgressModel) {
        if (updateProgressModel.getDeviceSeq() == null) return   //deviceSeq为空时不上传进度
        val param: MutableMap<String, String> =
            HashMap()
        param["deviceSeq"] = updateProgressModel.getDeviceSeq()
        param["recordStartTime"] = updateProgressModel.getRecordStartTime()
        param["deviceRecordedSeconds"] = updateProgressModel.getDeviceRecordedSeconds().toString()
        param["uploadProgressPercent"] = updateProgressModel.getUploadProgressPercent()
        val url = ApiUrls.ECG_UPLOAD_PROGRESS
        val header = HashMap<String, String>()
        // The token is read through SpUtils on each call.
        header["x-auth-token"] =
            SpUtils.getPreference(App.getInstance(), AppConstants.tokenKey, "")
                .toString()
        // ProgressUploadCallback only logs the result; a failed progress post is not retried.
        HttpHelper.postSigned(url, param, header, ProgressUploadCallback())
    }


    /**
     * 上传数据
     */
    @SuppressLint("CheckResult")
    private fun _fakeUploadApi(requestIndex: Int, b64Data: String, isEnd: Boolean) {
        val upDataModel = UpDataModel()
        upDataModel.setDeviceSeq(deviceSeq)
        upDataModel.setRecordStartTime(DateUtils2.formatTime(recordStartTime))
        upDataModel.setB64Data(b64Data)
        upDataModel.setEnd(isEnd)
        upDataModel.setSampleSeq(requestIndex.toString())
        upDataModel.setSecondsFromRecordStart(recordedSeconds)
        upDataModel.setBytesOfRecorded(recordedDataCount)
        upDataModel.setBackend(true)
        upDataModel.setPhoneInfo(Gson().toJson(phoneInfo))
        upDataModel.setCompressedVersion(compressedVersion)
        upDataModel.setDeviceTypeName(deviceTypeName)
        Log.e(logTag, "上传base64数据:$b64Data")
        // The model is built before this check. When deviceSeq is null, the method returns with no
        // request and schedules no retry itself.
        if (deviceSeq == null) return  //deviceSeq为空时不上传数据
        // Round-trips the model through JSON into a String map so postSigned gets each field as a
        // flat string parameter.
        val hashMap = GsonUtils.fromJson<Any>(
            GsonUtils.toJson(upDataModel),
            GsonUtils.getMapType(String::class.java, String::class.java)
        )
        val param = hashMap as Map<String, String>?
        val header = HashMap<String, String>()
        header["x-auth-token"] =
            SpUtils.getPreference(App.getInstance(), AppConstants.tokenKey, "")
                .toString()
        HttpHelper.postSigned(
            ApiUrls.ECG_UPLOAD_DATA,
            param,
            header,
            object : ResultCallback<BaseDataResponseBean<SwkUpdateResultBean>>() {
                override fun onResponse(
                    bean: BaseDataResponseBean<SwkUpdateResultBean>?,
                    i: Int
                ) {
                    // Every step after a reply happens inside this callback. A missing body or
                    // expectedSampleSeq sets startOffset to -1.0; the callback then either ends
                    // the transfer or calls prepareUpload for the next batch, and reports
                    // progress.
                    val progressModel = UpdateProgressModel()
                    try {
                        progressModel.setDeviceRecordedSeconds(
                            upDataModel.getSecondsFromRecordStart()
                        )
                        val resultBean =
                            if (bean != null) bean.getData() else null
                        Log.e(logTag, "上传结果：${Gson().toJson(bean)}")
                        val format = NumberFormat.getInstance()
                        format.isGroupingUsed = false   //设置可以去掉逗号1,241,234;1241234
                        format.maximumFractionDigits = 2 //设置小数点2位；0.00

                        /**
                         * 获取下次该从哪个偏移量。
                         */
                        startOffset =
                            (if (resultBean != null) resultBean.expectedSampleSeq?.toDouble() ?: -1.0 else -1.0)
                        progressModel.setDeviceSeq(EcgClient.getOrCreateDeviceInfo()?.extraUuid)  //如果没值不用进行进度上传了
                        progressModel.setRecordStartTime(upDataModel.getRecordStartTime())

                        // 创建 LinkedHashMap 并初始化键值对
                        val logMap = linkedMapOf<String, Any?>().apply {
                            status?.let { put("status", it) } // 添加状态字段（如果存在）
                            put("bytesOfRecorded", recordedDataCount)
                            put("sampleSeq", startOffset)
                            // b64Data 为空时另建一份期望偏移量的数据
                            if (TextUtils.isEmpty(b64Data)) {
                                linkedMapOf<String, Any?>().apply {
                                    put("expectedSampleSeq", startOffset)
                                    put("recordedDataCount", recordedDataCount)
                                }
                            }
                        }

                        // The stop and finish commands go out 300 ms apart on a coroutine, while
                        // reset runs right away without waiting for them. reset also clears
                        // uploading, so later data packets are dropped.
                        if (lastChunk) {
                            Log.e(logTag, "最后一包数据")
                            GlobalScope.launch {
                                com.inuker.bluetooth.newlibrary.a.n().i(deviceAddress, serviceUuid, sendUuid,
                                    EcgCommands.stopTransferCommand().toByteArray()) { code: Int ->
                                    Log.e("123", EcgCommands.stopTransferCommand() + ": " + Gson().toJson(code))
                                }
                                delay(300)
                                com.inuker.bluetooth.newlibrary.a.n().i(deviceAddress, serviceUuid, sendUuid,
                                    EcgCommands.finishTransferCommand().toByteArray()) { code: Int ->
                                    Log.e("123", EcgCommands.finishTransferCommand() + ": " + Gson().toJson(code))
                                }
                            }
                            reset()
                            progressModel.setUploadProgressPercent("1")
                            uploadProgress(progressModel)
                        } else {
                            Log.e(logTag, "开始下一包数据")
                            // The percent is startOffset over recordedDataCount, formatted by
                            // BleDataParser: 10240 of 40960 gives 0.25 before formatting. A zero
                            // count is reported as 0 instead of dividing.
                            if (recordedDataCount == 0) {
                                progressModel.setUploadProgressPercent("0")
                            } else {
                                progressModel.setUploadProgressPercent(
                                    BleDataParser.formatPercent(
                                        startOffset / recordedDataCount.toDouble()
                                    )
                                )
                            }
                            // prepareUpload sends the next request from inside this response, so
                            // each reply drives the next batch without a loop.
                            prepareUpload()      //上传数据成功之后，可以进行接下去的上传。
                            uploadProgress(progressModel)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(logTag, "异常了")
                        scheduleRetry()
                        return
                    }
                    try {
                        // The buffer is emptied only after a response that was handled without an
                        // exception.
                        dataBuffer.clear()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(logTag, "异常了")
                        scheduleRetry()
                        return
                    }
                }

                // On a failed request the batch is dropped. The 40-second retry restarts from
                // startAutoTransfer.
                override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                    Log.d(logTag, "异常了")
                    dataBuffer.clear()
                    scheduleRetry()
                }
            })
    }

    /**
     * 释放，重置,等待下次上传
     */
    fun reset() {
        // Leaves the buffer, packet counters, transfer key and device status fields untouched;
        // startAutoTransfer calls this before opening a new key.
        requestIndex = -1
        startOffset = -1.0
        lastChunk = false
        uploading = false
        statusReceived = false
    }

    /**
     * 订阅通道，连接回调，订阅
     */
    fun setupChannels() {
        // !! throws when there is no device info, and UUID.fromString throws if extraDeviceAddress
        // is not a UUID string. A null extraDeviceAddress returns before any channel call.
        val blueConfig = EcgClient.getOrCreateDeviceInfo()!!
        deviceAddress = blueConfig.extraUuid
        blueConfig.extraDeviceAddress?.let {
            serviceUuid = UUID.fromString(blueConfig.extraDeviceAddress)
        } ?: return
        com.inuker.bluetooth.newlibrary.a.n().k(deviceAddress, 200) { code, data ->
            Log.e(logTag, "mtu:$code")
        }
        com.inuker.bluetooth.newlibrary.a.n()
            .f(
                EcgClient.getOrCreateDeviceInfo()?.extraUuid,
                serviceUuid, UUID.fromString(UuidConstants.ackUuid())
            ) { }
        com.inuker.bluetooth.newlibrary.a.n()
            .f(
                EcgClient.getOrCreateDeviceInfo()?.extraUuid,
                serviceUuid, UUID.fromString(UuidConstants.notifyUuid())
            ) { }
        com.inuker.bluetooth.newlibrary.a.n()
            .f(
                EcgClient.getOrCreateDeviceInfo()?.extraUuid,
                serviceUuid, UUID.fromString(UuidConstants.dataUuid())
            ) { }
        // Callbacks are paired with characteristics here: UploadDataCallback with the data UUID,
        // notifyCallback with the notify UUID and ForwardNotifyCallback with the ack UUID.
        com.inuker.bluetooth.newlibrary.a.n()
            .c(deviceAddress, serviceUuid, UUID.fromString(UuidConstants.dataUuid()), UploadDataCallback())
        com.inuker.bluetooth.newlibrary.a.n().c(deviceAddress, serviceUuid, UUID.fromString(UuidConstants.notifyUuid()), notifyCallback)
        com.inuker.bluetooth.newlibrary.a.n()
            .c(
                EcgClient.getOrCreateDeviceInfo()?.extraUuid,
                serviceUuid, UUID.fromString(UuidConstants.ackUuid()),
                ForwardNotifyCallback()
            )
    }

    /**
     * 上传已缓冲的数据
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun uploadBufferedData() {
        // java.util.Base64 needs API 26, which is why this method and checkUploadComplete carry
        // RequiresApi O. The whole buffer, trimmed or not, becomes one string.
        val b64Data = Base64.getEncoder().encodeToString(dataBuffer.toByteArray())
        if (lastChunk) {
            Log.e(logTag, "正在上传最后一组数据")
        }
        // The current key's flag is checked after encoding; !! throws if startAutoTransfer has
        // never added this key.
        val uploadState = uploadStates[transferKey]!!
        if (!uploadState) {
            Log.e(logTag, "上传被取消了")
            return
        }
        // With the switch off, the batch is neither sent nor cleared and no retry is scheduled.
        if (uploadSWKDataSwitch) {
            _fakeUploadApi(requestIndex, b64Data, lastChunk)
        }
    }

    /**
     * 开始自动传输
     */
    fun startAutoTransfer(): String {
        // Returns as soon as the commands are launched; the status and begin-time replies later
        // reach handleBgState and handleBgTime through notifyCallback.
        reset()
        transferKeySeq += 1
        transferKey = "trans_key$transferKeySeq"
        uploadStates[transferKey] = true
        uploading = true
        val deviceInfo = EcgClient.getOrCreateDeviceInfo()!!
        // This local shadows the deviceAddress field. The commands here target the device info
        // directly, while chunk requests still use the field set by setupChannels.
        val deviceAddress = deviceInfo.extraUuid
        // When extraDeviceAddress is null, nothing is sent and an empty key is returned.
        // uploadStates already holds the new key as true, and uploading is already set.
        deviceInfo.extraDeviceAddress?.let {
            val mService = UUID.fromString(deviceInfo.extraDeviceAddress)
            Log.e(logTag, "线程：" + Thread.currentThread().name)
            // The two requests are sent in this order, 1300 ms apart, on the IO dispatcher.
            // resumeUpload, reached through the begin-time reply, depends on the status fields
            // that handleBgState sets.
            GlobalScope.launch(Dispatchers.IO) {
                com.inuker.bluetooth.newlibrary.a.n().i(deviceAddress, mService, sendUuid,
                    EcgCommands.getStatCommand().toByteArray()) { code: Int ->
                    Log.e(logTag, "get_stat: " + Gson().toJson(code))
                }
                delay(1300)
                com.inuker.bluetooth.newlibrary.a.n().i(deviceAddress, mService, sendUuid,
                    EcgCommands.getBeginTimeCommand().toByteArray()) { code: Int ->
                    Log.e(logTag, "get_beg_time: " + Gson().toJson(code))
                }
            }
        } ?: return ""
        return transferKey
    }


    /** Whether the web page that shows the transfer is in the background; the page sets it. */
    var inBackground = false

    /**
     * 暂停上传：the retry timer stops; resumeUpload asks for the next chunk.
     */
    fun pauseUpload() {
        // Only pending retries are cancelled; a request or upload already in progress still
        // completes and can continue the chain through its response.
        cancelTimeout()
    }

    /**
     * 取消超时监听
     */
    fun cancelTimeout() {
        // Passing null removes every callback and message posted to this handler, which are all
        // retries from scheduleRetry.
        timeoutHandler?.removeCallbacksAndMessages(null)
    }
}
