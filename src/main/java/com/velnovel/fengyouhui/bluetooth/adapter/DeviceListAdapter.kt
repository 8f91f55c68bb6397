/*
 * RecyclerView adapter over an in-memory list of devices, each bound to a BlueDeviceView in
 * item_bluetooth_device. Rows are appended one at a time with addDevice and removed all together
 * with clear.
 */
package com.velnovel.fengyouhui.bluetooth.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.ecg.DeviceModelBean
import com.velnovel.fengyouhui.views.ecg.BlueDeviceView

class DeviceListAdapter(private val mContext: Context) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    private var devices = ArrayList<DeviceModelBean>()

    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    fun addDevice(bleRssiDevices: DeviceModelBean) {
        devices.add(bleRssiDevices)
        // Notifies only the new last position: for example, a list of 2 grows to 3 and position 2
        // is inserted. Nothing checks whether the device is already present.
        notifyItemInserted(devices.size - 1)
    }

    fun clear() {
        devices.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the
     * RecyclerView.
     */
    fun getDevices(): ArrayList<DeviceModelBean> {
        return devices
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val bean = devices.get(position)
        val bluetoothLayout =
            holder.itemView.findViewById<BlueDeviceView>(R.id.device)//将对应的字段展示到对应view上
        bluetoothLayout.setData(bean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // 这里将需要的布局进行初始化
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_bluetooth_device, parent, false)

        return DeviceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return devices.size
    }
}
