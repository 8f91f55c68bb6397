/*
 * Keeps one shared Bluetooth session for an ECG device and reports its events to a web page
 * through evaluateJs calls. init stores the application context, adds the swk prefix to the action
 * names on the shared BroadcastActions record, creates a main-looper handler and passes both
 * listeners to a.n(). A status of 16 starts a connect to the stored extraUuid, and on result code
 * 0 sets up channels in EcgDataUpLoad. A status of 32 can start a coroutine that retries the
 * connection. Every method reaches the device through getOrCreateDeviceInfo, so they all share one
 * mutable record, and the connecting, reconnecting and reconnectCount fields decide whether a
 * retry runs.
 */
package com.velnovel.fengyouhui.activity.ecg

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.inuker.bluetooth.newlibrary.a
import com.inuker.bluetooth.newlibrary.connect.options.BleConnectOptions
import com.inuker.bluetooth.newlibrary.model.BleGattProfile
import com.inuker.bluetooth.newlibrary.search.SearchRequest
import com.model_middle.AppModelHolder
import ecg.BroadcastActions
import ecg.EcgBleData
import ecg.EcgCommand
import ecg.EcgStateHolder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object EcgClient {

    /**
     * Holds the application context rather than the activity, so this singleton keeps no reference
     * to the activity passed to init.
     */
    private var appContext: Context? = null

    var tag = "[ECG_Client]"

    private val mBleConnectStatusListener = object : com.inuker.bluetooth.newlibrary.j.h.a() {

        override fun e(mac: String?, status: Int) {
            when (status) {
                // Status 16, which stateListener also sends when it reports true. Listeners hear
                // it first, then the page gets code 1, then reconnectCount returns to 0 so that a
                // later 32 can start a new retry loop.
                16 -> {
                    for (headset in listeners) {
                        headset.e(mac, status)
                    }
                    AppModelHolder.getWebViewManager()
                        .evaluateJs("javascript:window.onBluetoothStatusListen({code:1})", getOrCreateDeviceInfo()?.extraData)
                    EcgStateHolder().setValue(1)
                    reconnectCount=0
                    getOrCreateDeviceInfo()?.extraUuid?.let {
                        // Only result code 0 is handled; any other code leaves the page and the
                        // channels unchanged.
                        connect(it, true) { code: Int, profile: BleGattProfile? ->
                            if (code == 0) {
                                //连接成功 初始化通道
                                EcgDataUpLoad.setupChannels()
                                val status1 = "javascript:window.createBluetoothConnection({code:1,deviceId:'$it'})"
                                AppModelHolder.getWebViewManager().evaluateJs(status1, getOrCreateDeviceInfo()?.extraData)
                            }
                        }
                    }
                }
                // Status 32, which stateListener sends when it reports false. No retry starts
                // while connecting or reconnecting is true, or while no extraUuid is stored.
                32 -> {

                    if(!connecting && getOrCreateDeviceInfo()?.extraUuid!=null){
                        if (!reconnecting) {
                            reconnectCount += 1
                            // reconnectCount returns to 0 only on a 16, so only the first 32 after
                            // that launches the loop. For example, three 32 events give counts 1,
                            // 2 and 3 but start a single coroutine.
                            if (reconnectCount == 1) {
                                // Retry up to 10 times, one minute apart, while a reconnect is still wanted
                                GlobalScope.launch {
                                    for (i in 1..10) {
                                        // If this guard fails, the iteration skips both the
                                        // connect and the one-minute wait, so the remaining
                                        // iterations pass at once.
                                        if (!connecting && getOrCreateDeviceInfo()?.extraUuid!=null && !reconnecting) {
                                            getOrCreateDeviceInfo()?.extraUuid?.let {
                                                connect(it, true) { code: Int, profile: BleGattProfile? ->
                                                    Log.e(tag, "当前线程1:${Thread.currentThread().name}")
                                                    // On success, reconnected is set before
                                                    // setupChannels and startAutoTransfer run, in that
                                                    // order.
                                                    if (code == 0) {
                                                        Log.e(tag, "重联成功:${i}")
                                                        val status =
                                                            "javascript:window.createBluetoothConnection({code:1,deviceId:'$it'})"
                                                        AppModelHolder.getWebViewManager()
                                                            .evaluateJs(status, getOrCreateDeviceInfo()?.extraData)

                                                        EcgDataUpLoad.reconnected = true
                                                        EcgDataUpLoad.setupChannels()
                                                        EcgDataUpLoad.startAutoTransfer()
                                                    }
                                                }
                                            }
                                            // Waits 60,000 ms after each attempt, so ten attempts
                                            // can span about ten minutes.
                                            delay(1000 * 60.toLong())
                                            // Each of these checks ends the loop early: the device
                                            // is connected, the stored uuid is gone, or another
                                            // connect or reconnect is under way.
                                            if (isConnected()) {
                                                break
                                            }
                                            if (getOrCreateDeviceInfo()?.extraUuid == null || reconnecting || connecting) {
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // The page and the listeners get code 0 on every 32, whether or not a retry
                    // was started.
                    val statusScript = "javascript:window.onBluetoothStatusListen({code:0})"
                    AppModelHolder.getWebViewManager().evaluateJs(statusScript, getOrCreateDeviceInfo()?.extraData)
                    EcgStateHolder().value = 0
                    for (headset in listeners) {
                        headset.e(mac, status)
                    }

                }
                else -> {

                }
            }
        }
    }

    private fun onNotifyData(code: Int, data: ByteArray?) {
    }

    private fun onWriteResult(code: Int) {
        Log.e(tag, "写指令结果:${code}")
    }

    private var handler: Handler? = null

    /**
     * Read by the status-32 branch and by the retry loop; while it is true, no reconnect attempt
     * starts.
     */
    var connecting = false //正在连接

    var reconnecting = false

    var retryLimit = 6

    var cache = mutableMapOf<String, String>()

    /**
     * Turns the boolean report into a connection status: true becomes 16 and false becomes 32,
     * passed with an empty mac.
     */
    private val stateListener = object : com.inuker.bluetooth.newlibrary.j.h.b_2() {
        override fun e(openOrClosed: Boolean) {
            mBleConnectStatusListener.e("", if (openOrClosed) 16 else 32)
        }
    }

    private var connectOptions = BleConnectOptions.b_2()
                .f(1)
                .g(10000)
                .h(1)
                .i(10000)
                .e()

    var searchRequest: SearchRequest? = SearchRequest.b_2()
                .d(7000, 1)
                .b(10000)
                .c(10000)
                .a()

    /**
     * Sends cmd as UTF-8 bytes to the stored extraUuid. UUID.fromString throws
     * IllegalArgumentException if either UUID string is malformed, and the result code only
     * reaches the log through onWriteResult.
     */
    private fun writeCommand(cmd: String, serviceUUID: String, characUUID: String) {
        Log.e(tag, "发送指令:${cmd}")
        a.n().i(getOrCreateDeviceInfo()?.extraUuid, UUID.fromString(serviceUUID), UUID.fromString(characUUID), cmd.toByteArray(Charsets.UTF_8)) { code->
            onWriteResult(code)
        }
    }

    /**
     * Needs init to have run first: until then handler is null and the write is dropped. After
     * init, the write runs on the main looper 200 ms later.
     */
    fun writeDelayed(serviceUUID: String, characUUID: String, data: String) {
        handler?.postDelayed({
            writeCommand(data, serviceUUID, characUUID)
        }, 200)
    }

    private var deviceInfo: BroadcastActions? = null

    /**
     * Each entry receives every 16 and 32 status through its e method.
     */
    var listeners = mutableListOf<com.inuker.bluetooth.newlibrary.j.h.a>()

    fun registerNotify(serviceUUID: String, characUUID: String) {
        a.n().d(getOrCreateDeviceInfo()?.extraUuid, UUID.fromString(serviceUUID), UUID.fromString(characUUID)) { code, data ->
            onNotifyData(code, data)
        }
    }

    /**
     * Counts 32 events since the last 16; only the value 1 launches the retry loop.
     */
    var reconnectCount = 0

    fun sendCommand(bleCommand: EcgCommand) {
    }

    private fun disableNotify(broadcastActions: BroadcastActions?) {
        broadcastActions?.extraDeviceAddress ?.let {
            setNotify(false, it,"0000FFF4-0000-1000-8000-00805F9B34FB")
        }
    }

    /**
     * Clears the connection fields and persists the device info.
     */
    fun saveDeviceInfo() {
        // The same object is returned each time, so these fields are cleared in memory too, not
        // just in the saved JSON. If init has not run, appContext is null and nothing is written,
        // but the fields are still cleared.
        val deviceInfo = getOrCreateDeviceInfo()
        deviceInfo?.extraUuid = null
        deviceInfo?.extraStatus =null
        deviceInfo?.extraCharacteristic =null
        //保存数据
        val sp = appContext?.getSharedPreferences("swk_blue_tooth", Context.MODE_PRIVATE)?.edit()
        sp?.putString("swk_blue_tooth", GsonUtils.getGson().toJson(deviceInfo))
        sp?.apply()
    }

    /**
     * The runnable keeps the shared record, so extraDeviceAddress is read when it runs 200 ms
     * later, not when this method is called.
     */
    fun disableNotifyDelayed() {
        val deviceInfo = getOrCreateDeviceInfo()
        handler?.postDelayed({
            disableNotify(deviceInfo)
        }, 200)
    }

    fun connect(address:String,connect:Boolean,response: com.inuker.bluetooth.newlibrary.j.j.a){
        Log.e(tag,"连接地址$address")
        a.n().l(
            address, connectOptions, response)
    }

    fun setNotify(enable: Boolean, serviceUUID: String,characUUID:String) {
        val ecgCommand = EcgCommand()
        ecgCommand.setEnableNotify(enable)
        ecgCommand.setServiceUUID(UUID.fromString(serviceUUID))
        ecgCommand.setCharacUUID(UUID.fromString(characUUID))
        sendCommand(ecgCommand)
    }

    fun stopSearch() {
        a.n().m()
    }

    /**
     * 获取连接信息
     */
    fun getOrCreateDeviceInfo(): BroadcastActions?{
        // Creates the record on first use; after that, every call returns the same instance, so a
        // change made by any caller is seen by all.
        if(deviceInfo==null){
            deviceInfo = BroadcastActions()
        }
        return deviceInfo
    }

    fun isConnected(): Boolean {
        val deviceStatus = a.n().o(getOrCreateDeviceInfo()?.extraUuid)
        // 2 is the connected status
        return deviceStatus == 2
    }

    fun init(activity: AppCompatActivity){
        this.appContext = activity.applicationContext

        // Adds the swk prefix to each action name once. The contains check keeps repeated init
        // calls from stacking it: ACTION_X becomes swkACTION_X and stays that way on a second
        // call.
        if (!getOrCreateDeviceInfo()?.actionDataAvailable?.contains("swk")!!) {
            getOrCreateDeviceInfo()?.actionDataAvailable="swk"+getOrCreateDeviceInfo()?.actionDataAvailable
        }
        // Here a null value makes the comparison false, so a null actionGattDisconnected is left
        // unchanged.
        if (getOrCreateDeviceInfo()?.actionGattDisconnected?.contains("swk") == false) {
            getOrCreateDeviceInfo()?.actionGattDisconnected="swk"+getOrCreateDeviceInfo()?.actionGattDisconnected
        }
        if (!getOrCreateDeviceInfo()?.actionServicesDiscovered?.contains("swk")!!) {
            getOrCreateDeviceInfo()?.actionServicesDiscovered="swk"+getOrCreateDeviceInfo()?.actionServicesDiscovered
        }
        if (!getOrCreateDeviceInfo()?.actionSendDataToDevice?.contains("swk")!!) {
            getOrCreateDeviceInfo()?.actionSendDataToDevice="swk"+getOrCreateDeviceInfo()?.actionSendDataToDevice
        }
        // From this point writeDelayed and disableNotifyDelayed can post their work; before it,
        // they do nothing.
        handler = Handler(Looper.getMainLooper())
        registerListeners()

    }

    fun registerListeners() {
        // The status listener is passed with the extraUuid that is current at this call, which may
        // still be null.
        a.n().j(getOrCreateDeviceInfo()?.extraUuid, mBleConnectStatusListener)
        a.n().g(stateListener)
    }

    fun onReceiveData(data: EcgBleData?) {
        // Runs on the main dispatcher. Gson turns a null data into the text null, so the page then
        // receives onBluetoothDataListen(null).
        GlobalScope.launch(Dispatchers.Main) {
            var status =  "javascript:window.onBluetoothDataListen(${Gson().toJson(data)})"
            // Reads the field directly, so extraData is null here if getOrCreateDeviceInfo has
            // never run.
            AppModelHolder.getWebViewManager().evaluateJs(status,deviceInfo?.extraData)
        }
    }
}
