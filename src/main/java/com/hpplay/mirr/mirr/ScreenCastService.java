/*
 * Registers for the "startmirror" broadcast on create and unregisters on destroy. The broadcast
 * starts a ScreenCastThread for the receiver that HpplayLinkControl holds. The thread is kept in
 * CastState.screenCast, which guards against a second start and is stopped when the service ends.
 */
package com.hpplay.mirr.mirr;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.hpplay.link.HpplayLinkControl;
import com.hpplay.util.CastLog;
import com.hpplay.util.CastState;

/**
 * Runs the mirror: when the screen capture is granted ("startmirror"), it starts the
 * ScreenCastThread that streams the screen to the connected receiver.
 */
public class ScreenCastService extends Service {
    /**
     * 4 * 1024 * 1024 = 4,194,304, passed as the first ScreenCastThread argument.
     */
    static final int BITRATE = 4 * 1024 * 1024;

    private final BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startCast();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 33 on a receiver must be registered with an export flag; RECEIVER_NOT_EXPORTED
        // lets only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(startReceiver, new IntentFilter("com.hpplaysdk.happycast.startmirror"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(startReceiver, new IntentFilter("com.hpplaysdk.happycast.startmirror"));
        }
    }

    void startCast() {
        // A second "startmirror" while a cast thread exists is ignored.
        if (CastState.screenCast != null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        CastLog.info("ScreenCastService", "start mirror " + dm.widthPixels + "x" + dm.heightPixels);
        CastState.mirroring = true;
        // The thread gets the screen size in pixels and the density in dpi from the current
        // display metrics.
        CastState.screenCast = new ScreenCastThread(BITRATE, dm.densityDpi, getApplicationContext(),
                HpplayLinkControl.getInstance().getCastDeviceInfo(), dm.widthPixels, dm.heightPixels);
        CastState.screenCast.start();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(startReceiver);
        // Nulling the field after stopCasting lets a later service instance start a new cast.
        if (CastState.screenCast != null) {
            CastState.screenCast.stopCasting();
            CastState.screenCast = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
