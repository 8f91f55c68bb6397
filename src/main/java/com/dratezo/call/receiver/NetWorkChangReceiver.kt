/*
 * Listens for Wi-Fi state and connectivity broadcasts and turns them into call network events.
 * Each connectivity change is sorted as Wi-Fi, mobile or lost. A connected state calls the
 * optional listener and posts a CallEventModel of type typeCallNetworkChange on the default
 * EventBus; for mobile it posts WIFITOGPRS instead of GPRS when connectType shows the previous
 * broadcast was Wi-Fi. A lost state starts a 3000 ms timer whose finish posts DISCONNECT and sets
 * isNetworkDisconnect only if the network is still down, and the next connection after that asks
 * VideoCallUtils to query the calling list again. Wi-Fi state broadcasts are only logged.
 */
package com.dratezo.call.receiver

import com.dratezo.call.constant.CallEventConstant
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.CountDownTimer
import android.util.Log

import com.blankj.utilcode.util.NetworkUtils
import com.dratezo.call.model.CallEventModel
import com.dratezo.call.model.enums.NetwrokEventStatus
import com.dratezo.call.utils.VideoCallUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import org.greenrobot.eventbus.EventBus

class NetWorkChangReceiver : BroadcastReceiver() {

    private var onNetStateChangeListener: OnNetStateChangeListener? = null

    /**
     * Network type of the last connectivity broadcast, -1 until one arrives; it is read before
     * being overwritten at the end of onReceive, which lets a mobile connection tell whether it
     * came from Wi-Fi.
     */
    private var connectType = -1

    /**
     * Set only by the timer's finish after a confirmed outage and cleared on the next connection,
     * so the calling list is queried once per outage.
     */
    private var isNetworkDisconnect = false

    var disconnectedCountDownTimer: CountDownTimer? = null
    var context: Context? = null

    fun setOnNetStateChangeListener(onNetStateChangeListener: OnNetStateChangeListener?) {
        this.onNetStateChangeListener = onNetStateChangeListener
    }

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        this.context = context
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
            val wifiState =
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            Log.e("TAG", "wifiState:$wifiState")
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            //获取联网状态的NetworkInfo对象
            val info = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)!!
            Log.i("网络状态",
                getConnectionType(info.type) + "wifi连上"
            )
            if (NetworkInfo.State.CONNECTED == info.state && info.isAvailable) {
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    Log.i("网络状态",
                        getConnectionType(info.type) + "wifi连上"
                    )
                    onNetStateChangeListener?.on4GToWifi()
                    EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallNetworkChange,NetwrokEventStatus.WIFI))
                } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                    Log.i("网络状态",
                        getConnectionType(info.type) + "4G连上"
                    )
                    onNetStateChangeListener?.onWifiTo4G()
                    // Example: a Wi-Fi broadcast followed by a mobile connection posts WIFITOGPRS;
                    // a first broadcast (connectType -1) or mobile after mobile posts GPRS.
                    if (connectType == ConnectivityManager.TYPE_WIFI){
                        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallNetworkChange,NetwrokEventStatus.WIFITOGPRS))
                    }else{
                        EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallNetworkChange,NetwrokEventStatus.GPRS))
                    }

                }
                onNetStateChangeListener?.onNetConnected()
                if (isNetworkDisconnect) {
                    isNetworkDisconnect = !isNetworkDisconnect
                    VideoCallUtils.get().queryCallingList(context,null)
                }
            } else {
                Log.i("网络状态",
                    getConnectionType(info.type) + "wifi连上"
                )
                // Cancelling first restarts the 3000 ms wait on each loss broadcast, so repeated
                // drops lead to a single check timed from the latest one.
                disconnectedCountDownTimer?.cancel()
                disconnectedListener()
            }
            connectType = info.type
        }
    }

    private fun getConnectionType(type: Int): String {
        // Only mobile and Wi-Fi get a label; any other type gives an empty string.
        return when (type) {
            ConnectivityManager.TYPE_MOBILE -> "手机网络数据"
            ConnectivityManager.TYPE_WIFI -> "WIFI网络"
            else -> ""
        }
    }

    /**
     * The disconnect is reported only if NetworkUtils.isConnected() returns false when the 3000 ms timer
     * finishes. onTick does nothing.
     */
    private fun disconnectedListener() {
        disconnectedCountDownTimer = object : CountDownTimer(3000, 1000) {
            //倒计时完成后回调
            override fun onFinish() {
                if (!NetworkUtils.isConnected()){
                    onNetStateChangeListener?.onNetDisconnected()
                    isNetworkDisconnect = true
                    EventBus.getDefault().post(CallEventModel(CallEventConstant.typeCallNetworkChange,NetwrokEventStatus.DISCONNECT))
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }

        }.start()
    }

    /**
     * 网络监听接口
     */
    interface OnNetStateChangeListener {
        /**
         * 网络连接
         */
        fun onNetConnected()

        /**
         * 当前使用数据网络
         */
        fun onWifiTo4G()

        /**
         * 当前使用wifi
         */
        fun on4GToWifi()

        /**
         * 网络断开
         */
        fun onNetDisconnected()
    }
}
