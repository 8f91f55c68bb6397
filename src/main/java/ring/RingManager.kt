/*
 * A singleton holding one SDK client, the app context, the page callback, the ring to update and
 * the active scan, shared by every static call. initialize must come first: until it runs, client
 * and callback are null, so the other calls report nothing to the page. Results come back
 * asynchronously through bleCallback, the scan callback or the download callback. Each is turned
 * into a JSON string by send. Scanning, binding and resetting all stop an earlier scan first, so
 * at most one scan callback is kept.
 */
package ring

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import io.mega.megablelib.BleCallback
import io.mega.megablelib.MegaBleClient
import io.mega.megablelib.SdkBuilder
import io.mega.megablelib.model.MegaBleDevice
import io.mega.megablelib.model.parsed.DeviceInfoPacket
import io.mega.megablelib.model.parsed.DeviceSettings
import io.mega.megablelib.model.parsed.HeartBeat
import io.mega.megablelib.model.parsed.LiveSpoData
import io.mega.megablelib.model.parsed.SpoMonitor
import io.mega.megablelib.model.parsed.SportData
import org.json.JSONObject
import java.io.File

/**
 * The measuring ring as the web page drives it (BleJsInterface): builds the ring SDK client,
 * scans, binds, switches the monitor mode, fetches firmware and disconnects. Every SDK event is
 * handed to the page's callback as JSON: {"event": name, ...values}.
 */
@SuppressLint("MissingPermission")
object RingManager {

    private const val TAG = "RingManager"

    private var client: MegaBleClient? = null
    private var context: Context? = null
    /**
     * The page's receiver; each initialize call replaces it, so only the latest caller gets
     * events.
     */
    private var callback: ((String) -> Unit)? = null
    private var ringDeviceInfo: RingDeviceInfo? = null
    private var scanning: BluetoothAdapter.LeScanCallback? = null

    @JvmStatic
    fun initialize(context: Context?, callback: (String) -> Unit) {
        // A null context ends the call before anything is stored, so no onInit is sent and an
        // earlier callback stays in place.
        val appContext = context?.applicationContext ?: return
        this.context = appContext
        this.callback = callback
        // The client is built only once. A later initialize swaps the context and callback but
        // keeps the first client. Its bleCallback goes through send, so events still reach the new
        // page callback.
        if (client == null) {
            // The vendor's app id and secret are not in this tree; the SDK only needs them set.
            client = SdkBuilder()
                .setContext(appContext)
                .setAppId("")
                .setAppSecret("")
                .setCallback(bleCallback)
                .build()
        }
        send("onInit")
    }

    @JvmStatic
    fun setRingDeviceInfo(info: RingDeviceInfo) {
        ringDeviceInfo = info
    }

    /** Lists the rings around: each advertisement the SDK recognises is sent as onScan. */
    @JvmStatic
    fun startScan(params: String) {
        // Without a Bluetooth adapter, the page gets onErrorCode with code -1 and no scan starts.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return send("onErrorCode", "code" to -1)
        // Stops any earlier scan so two scan callbacks never run together and the old one is not
        // lost.
        stopScan()
        val scanCallback = BluetoothAdapter.LeScanCallback { device: BluetoothDevice?, rssi: Int, record: ByteArray? ->
            val advertising = MegaBleClient.parseAdvertisement(device, record ?: ByteArray(0))
            // Advertisements for which parseAdvertisement gives null are skipped. Each accepted
            // one is sent, so a ring appears once per advertisement it broadcasts, not once per
            // scan.
            if (device != null && advertising != null) {
                send("onScan", "name" to device.name, "mac" to device.address, "sn" to advertising.sn, "rssi" to rssi)
            }
        }
        scanning = scanCallback
        adapter.startLeScan(scanCallback)
    }

    private fun stopScan() {
        // stopLeScan has to get the same callback object that startLeScan got, which is why the
        // callback is kept in scanning.
        scanning?.let { BluetoothAdapter.getDefaultAdapter()?.stopLeScan(it) }
        scanning = null
    }

    @JvmStatic
    fun sendBindCommand(name: String, mac: String) {
        stopScan()
        // When client is null, the right side of ?: runs and the page gets onErrorCode with code
        // -1.
        client?.connectByAddress(mac, name) ?: send("onErrorCode", "code" to -1)
    }

    /** Opens (true) or leaves the ring's monitor mode; mode is the page's name of it. */
    @JvmStatic
    fun switchRingMode(open: Boolean, mode: String) {
        Log.d(TAG, "monitor mode $mode: $open")
        // mode only reaches the log; the same startTask and stopTask pair serves every mode name.
        if (open) {
            client?.startTask()
        } else {
            client?.stopTask()
        }
    }

    /** Closes the ring's monitor mode when close is true. */
    @JvmStatic
    fun switchMonitor(close: Boolean) {
        // Inverts the flag: close true calls stopTask, close false calls startTask. The empty mode
        // name only shows up in the log.
        switchRingMode(!close, "")
    }

    /** Fetches a firmware image, then switches the bound ring to its update mode. */
    @JvmStatic
    fun downloadFirmware(context: Context?, url: String) {
        // The passed context wins and the initialized one is the fallback. With neither, the call
        // returns without downloading or sending anything.
        val directory = (context ?: this.context)?.cacheDir?.absolutePath ?: return
        FileDownloader.getInstance().download(url, directory, "ring_firmware.zip", object : DownloadCallback<File>() {
            override fun onError(throwable: Throwable) {
                send("onFirmwareError", "message" to throwable.message)
            }

            override fun onProgress(percent: Int, total: Int) {
                send("onFirmwareProgress", "percent" to percent)
            }

            override fun onSuccess(t: File) {
                send("onFirmwareReady", "path" to t.absolutePath)
                // The update scan starts only when setRingDeviceInfo supplied a mac. Without one,
                // the page still gets onFirmwareReady, but the ring is not switched to update
                // mode.
                ringDeviceInfo?.mac?.let { client?.scanForDfu(it) }
            }
        })
    }

    /** Drops the connection so the ring can be bound again (after its report is taken). */
    @JvmStatic
    fun resetBle() {
        stopScan()
        client?.disconnect()
    }

    /** Disconnects the ring and forgets it. */
    @JvmStatic
    fun reset() {
        resetBle()
        // Cleared after disconnecting, so a later firmware download reports ready but starts no
        // update scan until setRingDeviceInfo runs again.
        ringDeviceInfo = null
    }

    /**
     * Builds the event object; a pair with a repeated key overwrites the earlier one, and a null
     * value becomes JSON null, so the key is still present. Example: send("onRange", "min" to 60,
     * "max" to 100) gives {"event":"onRange","min":60,"max":100}.
     */
    private fun send(event: String, vararg values: Pair<String, Any?>) {
        val json = JSONObject()
        json.put("event", event)
        for ((key, value) in values) {
            json.put(key, value ?: JSONObject.NULL)
        }
        // Nothing reaches the page before initialize has set the callback.
        callback?.invoke(json.toString())
    }

    /**
     * Every SDK event except onWrite is forwarded. The heart beat, monitor config and live data
     * objects go out as their toString text under "data".
     */
    private val bleCallback = object : BleCallback() {
        override fun onDeviceFound(device: MegaBleDevice?) {
            send("onDeviceFound", "name" to device?.name, "mac" to device?.mac, "sn" to device?.sn)
        }

        override fun onConnecting() = send("onConnecting")

        override fun onConnected(connected: Boolean, device: MegaBleDevice?) =
            send("onConnected", "connected" to connected, "mac" to device?.mac)

        override fun onReady() = send("onReady")

        override fun onTimeout() = send("onTimeout")

        override fun onFinish() = send("onFinish")

        override fun onState(state: Int) = send("onState", "state" to state)

        override fun onRetry() = send("onRetry")

        // Only the manual flag goes out; the device itself is not included.
        override fun onDisconnected(manual: Boolean, bleDevice: MegaBleDevice?) =
            send("onDisconnected", "manual" to manual)

        override fun onCancel() = send("onCancel")

        override fun onCount(totalCount: Int, finishedCount: Int) =
            send("onCount", "total" to totalCount, "finished" to finishedCount)

        override fun onDetail(heartBeat: HeartBeat?) = send("onDetail", "data" to heartBeat?.toString())

        override fun onWrite(data: ByteArray?) {
        }

        // The raw bytes, payload and flag stay here; the page gets the type, the stop type and the
        // byte count, with 0 for null data.
        override fun onData(data: ByteArray?, dataStopType: Int, dataType: Int, payload: String?, flag: Int) =
            send("onData", "dataType" to dataType, "dataStopType" to dataStopType, "size" to (data?.size ?: 0))

        override fun onAborted() = send("onAborted")

        override fun onBattery(battery: Int) = send("onBattery", "battery" to battery)

        override fun onDeviceStatus(sportData: SportData?) = send("onDeviceStatus", "status" to sportData?.status)

        override fun onSettings(settings: DeviceSettings?) =
            send("onSettings", "timeMode" to settings?.timeMode, "temperatureUnit" to settings?.temperatureUnit)

        override fun onConfig(spoMonitor: SpoMonitor?) = send("onConfig", "data" to spoMonitor?.toString())

        override fun onInfo(liveSpoData: LiveSpoData?) = send("onInfo", "data" to liveSpoData?.toString())

        // Only the record uid reaches the page, not the five values the notice carries.
        override fun onRecord(recordSpoData: DeviceInfoPacket?) = send("onRecord", "uid" to recordSpoData?.uid)

        override fun onRange(min: Int, max: Int) = send("onRange", "min" to min, "max" to max)

        override fun onName(name: String?) = send("onName", "name" to name)

        override fun onErrorCode(errorCode: Int) = send("onErrorCode", "code" to errorCode)
    }
}
