/*
 * Shows one scanned ECG recorder as a list row and handles connecting to it or disconnecting from
 * it. setData fills the name, signal-bar and serial-number labels from a DeviceModelBean and uses
 * isConnectedPage to choose what the button does: a confirmation dialog for disconnect, or a
 * loading dialog followed by EcgClient.connect for connect. A successful connect saves the device
 * info as JSON. handlerConnectSuccess then starts the upload and listener setup straight away and,
 * 1.5 s later on the main-thread Handler, notifies the web page and closes the activities. Pending
 * Handler work is cleared when the hosting activity is destroyed.
 */
package com.velnovel.fengyouhui.views.ecg

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.model_middle.AppModelHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.ecg.ConnectedBlueActivity
import com.velnovel.fengyouhui.activity.ecg.EcgClient
import com.velnovel.fengyouhui.activity.ecg.EcgDataUpLoad
import com.velnovel.fengyouhui.bean.ecg.DeviceModelBean
import com.velnovel.fengyouhui.views.dialog.BleLoadingDialog
import com.velnovel.fengyouhui.views.dialog.BleTipDialog

class BlueDeviceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        initView()
    }

    private fun initView() {
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mInflater.inflate(R.layout.item_device_view, this)
        // The hosting Context must be an AppCompatActivity, and a FragmentActivity for the
        // disconnect dialog. With any other context these casts throw ClassCastException.
        appCompatActivity = context as AppCompatActivity
        // Clearing pending callbacks on ON_DESTROY stops the delayed success block from updating
        // views or finishing an activity that is already destroyed.
        appCompatActivity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mHandler?.removeCallbacksAndMessages(null)
                }
            }
        })
        mHandler = Handler(Looper.getMainLooper())
    }


    /**
     * Property initializers run in declaration order after the init block above, so this
     * assignment replaces the Handler created in initView. The lifecycle observer reads this
     * field, so it still clears the same Handler that handlerConnectSuccess posts to.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    private var bleLoadingDialog: BleLoadingDialog? = null

    private lateinit var appCompatActivity: AppCompatActivity

    private lateinit var deviceModel: DeviceModelBean

    fun setData(deviceModel: DeviceModelBean) {

        // A null or empty macEnd6 shows only the base name. Otherwise the suffix is added after a
        // hyphen, so macEnd6 "A1B2C3" gives "<base>-A1B2C3".
        if (TextUtils.isEmpty(deviceModel.macEnd6)) {
            findViewById<TextView>(R.id.deviceName).text = "云帆心电仪"
        } else {
            findViewById<TextView>(R.id.deviceName).text = "云帆心电仪-" + deviceModel.macEnd6
        }
        findViewById<SignalStrengthView>(R.id.signalStrength).setSignalData(deviceModel.rssi)

        this.deviceModel = deviceModel

        // The SN row is hidden rather than left blank when productNo is null.
        if (deviceModel.productNo != null) {
            findViewById<TextView>(R.id.sn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sn).text = "SN: ${deviceModel.productNo}"
        } else {
            findViewById<TextView>(R.id.sn).visibility = View.GONE
        }

        if (deviceModel.isConnectedPage) {
            findViewById<TextView>(R.id.connect).text = "断开"
            findViewById<TextView>(R.id.connect).setOnClickListener {
                BleTipDialog.createBuilder((context as FragmentActivity))
                    .setMargin(30)
                    .setLeftButtonTitle(context.resources.getString(R.string.cancel))
                    .setRightButtonTitle(context.resources.getString(R.string.sure))
                    .setTitle("提示")
                    .setContent("确定与当前记录仪断开连接？")
                    .setListener { dialog, button ->

                        when (button) {
                            // Button 1 passes the stored extraUuid to that call, saves the device
                            // info and then dismisses the dialog. If anything throws, the
                            // exception is swallowed before dismiss runs, so the dialog stays
                            // open.
                            1 -> {
                                try {
                                    com.inuker.bluetooth.newlibrary.a.n()
                                        .b(EcgClient.getOrCreateDeviceInfo()?.extraUuid)
                                    EcgClient.saveDeviceInfo()
                                    dialog.dismissAllowingStateLoss()
                                } catch (e: Exception) {

                                }

                            }
                            // Button 0 only closes the dialog and leaves the connection alone.
                            0 -> {
                                dialog.dismissAllowingStateLoss()
                            }

                        }
                    }
                    .show()
            }
        } else {
            findViewById<TextView>(R.id.connect).setOnClickListener {
                bleLoadingDialog = BleLoadingDialog.with(
                    appCompatActivity, "连接中", appCompatActivity
                        .supportFragmentManager
                )
                bleLoadingDialog?.show("连接中")

                // Before connecting, the extraUuid of the previously saved device, if there is
                // one, is passed to this call. Any exception is ignored, so the connect below
                // still runs.
                try {
                    EcgClient.getOrCreateDeviceInfo()?.extraUuid?.let { com.inuker.bluetooth.newlibrary.a.n().b(it) }
                } catch (e: Exception) {

                }

                EcgClient
                    .connect(deviceModel.bluetoothDevice.address, true) { code, _ ->
                        if (code == 0) {
                            val deviceInfo = EcgClient.getOrCreateDeviceInfo()
                            deviceInfo?.extraUuid = deviceModel.bluetoothDevice?.address
                            deviceInfo?.extraCharacteristic = deviceModel.productNo
                            deviceInfo?.extraStatus = deviceModel.macEnd6
                            val sharedPreferences =
                                context.getSharedPreferences("swk_blue_tooth", Context.MODE_PRIVATE)
                            val edit = sharedPreferences?.edit()
                            edit?.putString("swk_blue_tooth", GsonUtils.getGson().toJson(deviceInfo))
                            edit?.apply()
                            handlerConnectSuccess()
                        } else {
                            ToastUtils.showLong("连接超时,请检查蓝牙是否打开")
                        }
                        // This runs for both outcomes, so the loading dialog closes on timeout as
                        // well as on success.
                        bleLoadingDialog?.dismiss()
                    }
            }
        }
    }


    private fun handlerConnectSuccess() {

        // Dropping earlier posts means repeated success callbacks lead to only one delayed JS call
        // and activity finish.
        mHandler?.removeCallbacksAndMessages(null)
        // For address AA:BB:CC:DD:EE:FF and measureTime 30 this builds
        // "javascript:window.createBluetoothConnection({code:1,deviceId:'AA:BB:CC:DD:EE:FF',
        // measureTime:30})".
        val deviceInfo = "javascript:window.createBluetoothConnection({code:1,deviceId:'" +
                deviceModel.bluetoothDevice?.address + "', measureTime:" + deviceModel.measureTime + "})"
        // After 1500 ms the script is passed to the web view manager together with the stored
        // extraData. The row then shows its success text, and both ConnectedBlueActivity and the
        // hosting activity are finished.
        mHandler?.postDelayed({
            AppModelHolder.getWebViewManager().callJavascript(deviceInfo, EcgClient.getOrCreateDeviceInfo()?.extraData)
            //更新UI
            findViewById<TextView>(R.id.connect).text = "连接成功"
            bleLoadingDialog?.dismiss()
            com.blankj.utilcode.util.ActivityUtils.finishActivity(ConnectedBlueActivity::class.java)
            appCompatActivity.finish()
        }, 1500)
        // These three calls run immediately, before the delayed block above.
        EcgDataUpLoad.setupChannels()
        EcgDataUpLoad.startAutoTransfer()
        EcgClient.registerListeners()
    }
}
