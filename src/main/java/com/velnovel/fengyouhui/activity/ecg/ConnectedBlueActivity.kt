/*
 * Lists nearby ECG devices and fills in each one's product number and measure time from the
 * server. Each SearchResult handed to the listener passes through onDeviceFound, which drops
 * results without an address or with one already listed, adds a row, and starts a lookup whose
 * answer later updates that row. The status line shows search progress and doubles as the retry
 * button. EcgClient.stopSearch runs when the page is destroyed.
 */
package com.velnovel.fengyouhui.activity.ecg

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inuker.bluetooth.newlibrary.a
import com.inuker.bluetooth.newlibrary.search.SearchResult
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.ecg.device.DeviceInfoViewModel
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.ecg.DeviceModelBean
import com.velnovel.fengyouhui.bluetooth.adapter.DeviceListAdapter

/**
 * The ECG device page the web page opens: searches for devices nearby and lists them; each row
 * (BlueDeviceView) connects its device and, once connected, tells the web page and closes this
 * page. The product number and measure time of a found device come from the server.
 */
class ConnectedBlueActivity : BaseActivity() {

    private lateinit var adapter: DeviceListAdapter
    private lateinit var statusView: TextView
    private lateinit var deviceInfoViewModel: DeviceInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connected_blue)
        deviceInfoViewModel = ViewModelProvider(this).get(DeviceInfoViewModel::class.java)
        // EcgClient is initialised before searchDevices runs, since searchDevices passes
        // EcgClient.searchRequest.
        EcgClient.init(this)

        statusView = findViewById(R.id.tv_search_status)
        adapter = DeviceListAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_devices)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        statusView.setOnClickListener { searchDevices() }

        searchDevices()
    }

    private fun searchDevices() {
        // Emptying the list first means a new search re-adds every device and the duplicate check
        // starts fresh.
        adapter.clear()
        a.n().e(EcgClient.searchRequest, object : com.inuker.bluetooth.newlibrary.search.i.b_2 {
            override fun k() {
                statusView.text = "正在搜索设备…"
            }

            override fun j(result: SearchResult) {
                onDeviceFound(result)
            }

            override fun h() {
                // With no rows the text says no device was found; either way it invites a tap to
                // search again.
                statusView.text = if (adapter.itemCount == 0) "未发现设备，点击重新搜索" else "点击重新搜索"
            }

            override fun i() {
                statusView.text = "点击重新搜索"
            }
        })
    }

    /** Lists a device once; its last six address digits name it, and its serial is asked of the server. */
    private fun onDeviceFound(result: SearchResult) {
        val address = result.a() ?: return
        // Repeated results for the same address add no second row and no second server lookup.
        if (adapter.getDevices().any { it.deviceID == address }) {
            return
        }
        val device = DeviceModelBean()
        device.deviceID = address
        // Null when the phone has no Bluetooth adapter.
        device.bluetoothDevice = BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(address)
        device.rssi = result.rssi
        // For "AA:BB:CC:DD:EE:FF" this gives "DDEEFF".
        device.macEnd6 = address.replace(":", "").takeLast(6)
        adapter.addDevice(device)

        val serial = result.b()
        // Without a serial the row keeps no product number or measure time.
        if (!serial.isNullOrEmpty()) {
            deviceInfoViewModel.fetchDeviceInfo(serial).observe(this) { response ->
                val info = response?.data ?: return@observe
                device.productNo = info.productNo
                device.measureTime = info.measureTime.toString()
                // The row is found by looking the same bean up in the adapter's current list.
                adapter.notifyItemChanged(adapter.getDevices().indexOf(device))
            }
        }
    }

    override fun onDestroy() {
        EcgClient.stopSearch()
        super.onDestroy()
    }
}
