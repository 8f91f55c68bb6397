/*
 * Re-queries a single DownloadManager download whenever download content changes and forwards its
 * state to a Handler. Each message's what field is the status constant, and running messages carry
 * the percent in arg1. Paused and pending states are sent as empty messages. Only the first
 * terminal status, success or failure, is sent, because change notifications keep arriving after a
 * download ends. Because the handler is passed to super, onChange runs on that handler's thread.
 */
package com.velnovel.fengyouhui.app.download;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class DownloadProgressObserver extends ContentObserver {

    private final Handler handler;
    private final DownloadManager downloadManager;
    /**
     * Built once, filtered to the single id, and reused on every change.
     */
    private final DownloadManager.Query query;

    private final String tag = DownloadProgressObserver.class.getCanonicalName();
    /**
     * Set by the first success or failure, and it suppresses any later terminal message.
     */
    private boolean finished = false;

    public DownloadProgressObserver(Handler handler, DownloadManager downloadManager, long downloadId) {
        super(handler);
        this.handler = handler;
        this.downloadManager = downloadManager;
        this.query = new DownloadManager.Query().setFilterById(downloadId);
    }
    private void queryProgress() {
        try {
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                try {
                    // The id filter yields at most one row, so only the first row is read.
                    if (cursor.moveToNext()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int current = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        // Multiplying in long avoids int overflow, and a total of 0 or an unknown
                        // total (-1) gives 0. Example: 3,500,000 of 7,000,000 bytes gives 50.
                        int progress = total > 0 ? (int) ((long) current * 100L / (long) total) : 0;
                        Log.d(tag, String.valueOf(progress));

                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                Message msg = Message.obtain();
                                msg.what = DownloadManager.STATUS_RUNNING;
                                msg.arg1 = progress;
                                handler.sendMessage(msg);
                                Log.d(tag, "STATUS_RUNNING");
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                if (!finished) {
                                    handler.sendEmptyMessage(DownloadManager.STATUS_SUCCESSFUL);
                                    Log.d(tag, "STATUS_SUCCESSFUL");
                                }
                                finished = true;
                                break;
                            case DownloadManager.STATUS_PAUSED:
                                handler.sendEmptyMessage(DownloadManager.STATUS_PAUSED);
                                Log.d(tag, "STATUS_PAUSED");
                                break;
                            case DownloadManager.STATUS_PENDING:
                                handler.sendEmptyMessage(DownloadManager.STATUS_PENDING);
                                Log.d(tag, "STATUS_PENDING");
                                break;
                            case DownloadManager.STATUS_FAILED:
                                if (!finished) {
                                    handler.sendEmptyMessage(DownloadManager.STATUS_FAILED);
                                    Log.d(tag, "STATUS_FAILED");
                                }
                                finished = true;
                                break;
                            default:
                                break;
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading a column
                    // throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and no message is sent for that change.
            e.printStackTrace();
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        queryProgress();
    }

}
