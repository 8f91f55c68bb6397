/*
 * Background intent service that prepares the Tencent X5 web engine off the main thread. On
 * Android O and later, onCreate registers a notification channel and runs the service in the
 * foreground, then drops the foreground state about 5.5 seconds later. Each delivered intent runs
 * initX5Web on the worker thread. That method pre-initialises the core only when it is not yet
 * initialised, then starts environment setup with the callback whose methods are empty.
 */
package com.velnovel.fengyouhui.views.X5WebView;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.QbSdk;

import io.rong.imlib.R;

/**
 * func: 服务预热
 */
public class X5NetService extends IntentService {


    public static final String TAG = "X5NetService";


    public X5NetService() {
        super(TAG);
    }

    private static final String CHANNEL_ID_STRING = "youyibang";

    //预初始化X5
    public void initX5Web() {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
        // initX5Environment runs whether or not preInit was skipped above.
        QbSdk.PreInitCallback cb = preInitCallback;
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

        @Override
        public void onViewInitFinished(boolean isX5Core) {

        }

        @Override
        public void onCoreInitFinished() {

        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager termiteNotificationManager;
                termiteNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                termiteNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
                // startForeground comes after channel creation because the notification builder
                // refers to that channel id. Any exception in this block is swallowed, so the
                // service still reaches onHandleIntent.
                startForeground(10011001, new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            stopForeground(true);
                        } catch (Exception e) {
                        }
                    }
                }, 5500);

            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        initX5Web();
    }

    /**
     * The name argument is ignored, so the worker thread is always named TAG.
     */
    public X5NetService(String name) {
        super(TAG);
    }
}
