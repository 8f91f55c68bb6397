/*
 * Turns download status messages from DownloadProgressObserver into EventBus MessageEvents and
 * drives the downloader when a download ends. Code 14 carries percent progress: arg1 while
 * running, and 100 on success. Code 16 carries the final status. On success the observer is
 * unregistered and installApk runs one second later; on failure the download is removed. Paused
 * and pending messages are ignored.
 */
package com.velnovel.fengyouhui.app.download;

import android.app.DownloadManager;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.velnovel.fengyouhui.activity.model.MessageEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class DownloadHandler extends Handler {

    /**
     * Weak so the handler does not keep the downloader alive; each step checks it again.
     */
    private final WeakReference<AppUpdateDownloader> updaterRef;

    public DownloadHandler(AppUpdateDownloader updater) {
        super();
        updaterRef = new WeakReference<>(updater);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case DownloadManager.STATUS_SUCCESSFUL:
                // Posted even when the downloader is gone, unlike the other events.
                EventBus.getDefault().post(new MessageEvent(16, msg.what));
                if (updaterRef.get() != null) {
                    EventBus.getDefault().post(new MessageEvent(14, 100));
                    updaterRef.get().unregisterObserver();
                }
                
                if (updaterRef.get() != null) {
                    this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Read again at run time, since the downloader may have been collected
                            // during the delay.
                            AppUpdateDownloader updater = updaterRef.get();
                            if (updater != null) {
                                updater.installApk();
                            }
                        }
                    }, 1000L);
                }
                break;
            case DownloadManager.STATUS_RUNNING:
                if (updaterRef.get() != null) {
                    EventBus.getDefault().post(new MessageEvent(14, msg.arg1));
                }
                break;
            case DownloadManager.STATUS_FAILED:
                if (updaterRef.get() != null) {
                    updaterRef.get().cancelDownload();
                    updaterRef.get().unregisterObserver();
                    EventBus.getDefault().post(new MessageEvent(16, msg.what));
                }
                break;
        }
    }
}
