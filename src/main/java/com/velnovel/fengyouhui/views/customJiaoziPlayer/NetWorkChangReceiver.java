/*
 * Listens for Wi-Fi state and connectivity broadcasts and turns connectivity changes into
 * callbacks on one registered OnNetStateChangeListener. A connected, available network triggers a
 * type-specific callback (on4GToWifi for Wi-Fi, onWifiTo4G for mobile) and then onNetConnected.
 * Any other state starts a 2000 ms confirmation timer that reports onNetDisconnected only if the
 * device is still offline when the timer ends. A reconnect does not cancel a pending timer; the
 * isConnected check at the end suppresses the callback instead. The listener is set through
 * setOnNetStateChangeListener and may be null, in which case events are dropped.
 */
package com.velnovel.fengyouhui.views.customJiaoziPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.velnovel.fengyouhui.lib.base.timer.CountDownTimerHelper;
import com.velnovel.fengyouhui.utils.DebugSettings;

public class NetWorkChangReceiver extends BroadcastReceiver {
    Context             context;
    private OnNetStateChangeListener onNetStateChangeListener;

    /**
     * Holds the most recent disconnect confirmation timer so the next disconnect broadcast can
     * cancel it; it stays null until the first disconnect.
     */
    CountDownTimerHelper disconnectedCountDownTimer;

    /**
     * Starts a one-shot 2000 ms timer; onTick does nothing. When it finishes, it calls
     * onNetDisconnected only if NetworkUtils.isConnected() still returns false.
     */
    private void disconnectedListener() {
        // 断网后延迟确认，仍未连接才通知断开
        disconnectedCountDownTimer = new CountDownTimerHelper(2000L, 2000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!NetworkUtils.isConnected()) {
                    if (onNetStateChangeListener != null) {
                        onNetStateChangeListener.onNetDisconnected();
                    }
                }
            }
        };
        disconnectedCountDownTimer.start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        this.context = context;

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // The extra defaults to 0 when absent; the value is only logged and drives no
            // callback.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            DebugSettings.log("网络状态", getConnectionType(networkInfo.getType()) + "wifi连上");
            // Example: a Wi-Fi CONNECTED broadcast yields on4GToWifi and then onNetConnected; a
            // connected network of any other type, such as Ethernet, yields only onNetConnected.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // wifi连上
                    DebugSettings.log("网络状态", getConnectionType(networkInfo.getType()) + "wifi连上");
                    if (onNetStateChangeListener != null) {
                        onNetStateChangeListener.on4GToWifi();
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    DebugSettings.log("网络状态", getConnectionType(networkInfo.getType()) + "4G连上");
                    if (onNetStateChangeListener != null) {
                        onNetStateChangeListener.onWifiTo4G();
                    }
                }

                if (onNetStateChangeListener != null) {
                    onNetStateChangeListener.onNetConnected();
                }


            } else {
                DebugSettings.log("网络状态", getConnectionType(networkInfo.getType()) + "wifi连上");

                // Cancelling before restarting leaves only the newest timer pending, so disconnect
                // broadcasts at 0 ms and 1500 ms lead to a single check, at 3500 ms.
                if (disconnectedCountDownTimer != null) {
                    disconnectedCountDownTimer.cancel();
                }

                disconnectedListener();
            }
        }
    }

    public void setOnNetStateChangeListener(OnNetStateChangeListener listener) {
        this.onNetStateChangeListener = listener;
    }

    public interface OnNetStateChangeListener {
        /**
         * 4G网络连接上
         */
        void onWifiTo4G();

        /**
         * wifi网络连接上
         */
        void on4GToWifi();

        /**
         * 网络断开
         */
        void onNetDisconnected();

        /**
         * 网络连接
         */
        void onNetConnected();
    }

    /**
     * Only used to prefix log text; types other than mobile and Wi-Fi map to an empty string.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
