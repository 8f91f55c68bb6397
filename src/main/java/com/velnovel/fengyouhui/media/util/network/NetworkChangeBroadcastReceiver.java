/*
 * Clears a "network changing" flag 10 seconds after the most recent connectivity broadcast, and
 * reports the current network state to a listener. Each broadcast restarts the shared timer task,
 * then reads network type and availability on a worker thread and posts the result through the
 * handler.
 */
package com.velnovel.fengyouhui.media.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 监听网络变化
 */
public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
    Timer timer;
    TimerTask resetTask;
    boolean timerActive;
    boolean networkChanging;
    int networkType;
    Handler handler;

    NetworkStateListener listener;

    public interface NetworkStateListener {
        void onNetworkStateChanged(final boolean networkEnable, final int networkType);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (timer == null)
            timer = new Timer();

        // Stays true until 10 seconds pass with no further broadcast.
        networkChanging = true;

        // Cancelling the pending task means each broadcast restarts the full window rather than
        // keeping an earlier deadline.
        if (resetTask != null) {
            resetTask.cancel();
            timerActive = false;
        }

        if (!timerActive) {
            resetTask = new TimerTask() {
                @Override
                public void run() {
                    networkChanging = false;
                    timerActive = false;
                }
            };

            if (timer != null) {
                // 1000 * 10 ms is 10000 ms.
                timer.schedule(resetTask, 1000 * 10);
                timerActive = true;
            }
        }

        if (listener != null) {
            // The network queries run off the receiver's thread; only the callback is posted back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    networkType = NetworkUtils2.getNetworkType();
                    boolean networkEnable = NetworkUtils2.isNetworkEnabled(true);

                    // The handler is used without a null check, so it must be set whenever
                    // listener is set.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNetworkStateChanged(networkEnable, networkType);
                        }
                    });
                }
            }).start();
        }
    }
}
