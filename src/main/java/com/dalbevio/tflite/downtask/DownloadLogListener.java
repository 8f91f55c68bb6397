/*
 * Tracks one download task for the OkServer download framework. Each callback updates the task's
 * action state and progress, sends analytics events through the WebViewManager, and posts the task
 * on a LiveDataBus sticky channel ("download_progress", "download_failed" or "download_success")
 * for observers. onStart records the start time and byte count. onProgress sends the start event
 * once, on the first callback where the byte count has changed, and onError and onFinish send end
 * events with the elapsed time. On finish, the "sp_tflite" preferences record the download, keyed
 * by action id when the task has an action and by task URL otherwise.
 */
package com.dalbevio.tflite.downtask;

import com.blankj.utilcode.util.SPUtils;
import com.dalbevio.tflite.data.DownloadStatus;
import com.dalbevio.tflite.socre.Action;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.model_middle.AppModelHolder;

import java.io.File;

import org.json.JSONObject;

public class DownloadLogListener extends DownloadListener {

    private long startTime;

    private DownDto task;

    public DownloadLogListener(DownDto task) {
        super("LogDownloadListener");
        this.task = task;
    }

    /**
     * Sends the shared event fields plus the elapsed time in whole seconds, so 2500 ms gives 2.
     * Any exception while building or sending is swallowed, including one from a null action, so
     * reporting never interrupts the calling callback.
     */
    public void reportDownloadEnd() {
        try {
            JSONObject contentData = new JSONObject();
            contentData.put("class_id", task.getLessonId());
            contentData.put("broadcast_id", task.getUserLessonId());
            contentData.put("live_id", task.getAction().getActionId());
            Action action = task.getAction();
            contentData.put("live_file_size", action.getFileSize());
            contentData.put("video_visit_duration", task.getAction().getDuration());
            contentData.put("download_duration", (System.currentTimeMillis() - startTime) / 1000);
            AppModelHolder.WebViewManager.getInstance().reportEvent("download_end", "06_0003", "垂二_下载终止", contentData);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart(Progress progress) {
        // A resumed download starts with a nonzero count, so the count is stored here rather than
        // assumed to be zero.
        lastSize = progress.currentSize;
        startTime = System.currentTimeMillis();
    }

    /**
     * Holds the byte count seen at onStart until the start event is sent, and -1 after that.
     */
    private long lastSize;

    @Override
    public void onProgress(Progress progress) {
        if (task.getAction() != null) {
            task.getAction().setDownloadState(DownloadStatus.DOWNLOADING_STATUS);
            // -1 marks that the start event has already been reported
            if (lastSize != progress.currentSize && lastSize != -1) {
                lastSize = -1L;
                try {
                    JSONObject contentData = new JSONObject();
                    contentData.put("class_id", task.getLessonId());
                    contentData.put("broadcast_id", task.getUserLessonId());
                    contentData.put("live_id", task.getAction().getActionId());
                    contentData.put("live_file_size", task.getAction().getFileSize());
                    contentData.put("video_visit_duration", task.getAction().getDuration());
                    // Below 3% the download counts as a fresh start; otherwise it counts as
                    // resumed and the second event code is used.
                    if (progress.fraction < 0.03f) {
                        AppModelHolder.WebViewManager.getInstance().reportEvent("download_start", "06_0001", "垂二_下载开始", contentData);
                    } else {
                        AppModelHolder.WebViewManager.getInstance().reportEvent("download_start", "06_0004", "垂二_断点开始", contentData);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        task.setDownloadProgress(progress.fraction);
        // The task object itself is posted, so observers read its fields at delivery; postValue
        // hands delivery to the main thread.
        LiveDataBus.getInstance().getStickyData("download_progress").postValue(task);
    }

    @Override
    public void onError(Progress progress) {
        if (task.getAction() != null) {
            task.getAction().setDownloadState(DownloadStatus.DOWNLOAD_FAILED_STATUS);
            // No end event is sent when a failure comes before any bytes have moved since onStart.
            if (lastSize != progress.currentSize) {
                reportDownloadEnd();
            }
        }
        LiveDataBus.getInstance().getStickyData("download_failed").postValue(task);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // Set to 1.0 so observers see a complete task even if the last progress callback reported
        // less.
        task.setDownloadProgress(1.0f);
        if (task.getAction() != null) {
            task.getAction().setDownloadState(DownloadStatus.DOWNLOAD_SUCCESS_STATUS);
            SPUtils.getInstance("sp_tflite").put(task.getAction().getActionId().toString(), task.getAction().getVideoUrl());
            try {
                JSONObject contentData = new JSONObject();
                contentData.put("class_id", task.getLessonId());
                contentData.put("broadcast_id", task.getUserLessonId());
                contentData.put("live_id", task.getAction().getActionId());
                contentData.put("live_file_size", task.getAction().getFileSize());
                contentData.put("video_visit_duration", task.getAction().getDuration());
                contentData.put("download_duration", (System.currentTimeMillis() - startTime) / 1000);
                AppModelHolder.WebViewManager.getInstance().reportEvent("download_end", "06_0002", "垂二_下载完成", contentData);
            } catch (Exception ignored) {
            }
        } else {
            // With no action there is no analytics event; only the task URL is marked as
            // downloaded.
            SPUtils.getInstance("sp_tflite").put(task.getUrl(), true);
        }
        LiveDataBus.getInstance().getStickyData("download_success").postValue(task);
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
