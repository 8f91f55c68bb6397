/*
 * Downloads an update APK through the system DownloadManager and installs it once it is complete.
 * The download id and version are stored in preferences, so a new instance can re-attach to a
 * download that is still tracked. startDownload cancels the tracked download and enqueues a new
 * one into the app's external Downloads directory. It then registers a DownloadProgressObserver
 * whose DownloadHandler reports progress and calls installApk after success. installApk rebuilds
 * the file name from versionName, and it opens the installer only when the APK's package name and
 * signatures match the installed app.
 */
package com.velnovel.fengyouhui.app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AppUpdateDownloader {

    private WeakReference<Activity> activityRef;
    private DownloadManager downloadManager;
    /**
     * -1 means no download is tracked; the value is restored from preferences and replaced on each
     * enqueue.
     */
    private long downloadId;

    private DownloadProgressObserver progressObserver;
    /**
     * Restored in the constructor and overwritten by startDownload, because installApk derives the
     * APK file name from it.
     */
    private String versionName;
    private AppVersionUpdateBean.VersionBean versionBean;

    private String downloadUrl;
    private String title;
    private String description;
    private boolean forceUpdate;
    private boolean autoInstall;
    private String apkPath;
    private UpdateCallback callback;
    private String apkFileName;
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    public AppUpdateDownloader(Activity activity, AppVersionUpdateBean.VersionBean vBean) {
        activityRef = new WeakReference<>(activity);
        // The activity must be non-null here, since it is dereferenced immediately.
        downloadManager = (DownloadManager) activityRef.get().getSystemService(Context.DOWNLOAD_SERVICE);
        this.versionBean = vBean;
        this.versionName = (String) SpUtils.getPreference(App.getInstance(), "Download_version", "");
        downloadId = (long) SpUtils.getPreference(App.getInstance(), "Download_fyhReq_Id", -1L);
        if (downloadId != -1) {
            // a download from an earlier session is still tracked, keep observing it
            DownloadHandler handler = new DownloadHandler(this);
            progressObserver = new DownloadProgressObserver(handler, downloadManager, downloadId);
            activityRef.get().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, progressObserver);
        }
    }

    /**
     * DownloadManager.remove stops the download and deletes its file; the stored id itself is not
     * cleared here.
     */
    public void cancelDownload() {
        try {
            if (downloadManager != null && downloadId != -1) {
                downloadManager.remove(downloadId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownload(String downloadUrl, String title, String version, String desc, boolean forceUpdate, boolean autoInstall) {
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.description = desc;
        this.versionName = version;
        this.forceUpdate = forceUpdate;
        this.autoInstall = autoInstall;

        // For example, version "2.3.1" gives fyh_online_update_2.3.1.apk, the same pattern
        // installApk rebuilds.
        apkFileName = "fyh_online_update_" + version + ".apk";
        this.forceUpdate = forceUpdate;
        // Saved before enqueueing so that a restarted instance computes the same file name.
        SpUtils.putPreference(App.getInstance(), "Download_version", version);
        // Removes the previously tracked download before its id is replaced, so it does not keep
        // running untracked.
        cancelDownload();
        File file = new File(activityRef.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        // Deleting a leftover file keeps the destination path free for the new download.
        if (file.exists()) {
            file.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activityRef.get(), Environment.DIRECTORY_DOWNLOADS, apkFileName);
        request.setMimeType("application/vnd.android.package-archive");
        downloadId = downloadManager.enqueue(request);
        // Persisting the id lets the constructor re-attach an observer after a restart.
        SpUtils.putPreference(App.getInstance(), "Download_fyhReq_Id", downloadId);
        // The old observer is unregistered before its reference is replaced; otherwise it would
        // stay registered and keep reporting the old id.
        if (progressObserver != null) {
            unregisterObserver();
        }

        DownloadHandler handler = new DownloadHandler(this);
        progressObserver = new DownloadProgressObserver(handler, downloadManager, downloadId);
        activityRef.get().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, progressObserver);
    }

    /**
     * Returns a DownloadManager STATUS_* constant, or 0 when the query finds no row for the id.
     */
    public int getDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        int status = 0;
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void installApk() {
        try {
            if (activityRef != null && activityRef.get() != null) {
                // Uses the same name pattern as startDownload, so versionName must still hold the
                // downloaded version.
                String apkName = "fyh_online_update_"+versionName+".apk";
                File file = new File(activityRef.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
                // A mismatch or unreadable APK returns silently without starting the installer.
                if (!isSignedLikeThisApp(activityRef.get(), file)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match the FileProvider declared for this app; otherwise
                    // getUriForFile throws and the empty catch skips the install.
                    Uri uri = FileProvider.getUriForFile(activityRef.get(), "com.velnovel.fengyouhui.fileProvider", file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                activityRef.get().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The APK must carry this app's package name and an identical signature array, compared in
     * order; any missing information counts as a mismatch.
     */
    private boolean isSignedLikeThisApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setVersionBean(AppVersionUpdateBean.VersionBean vBean) {
        this.versionBean = vBean;
    }

    public void setCallback (UpdateCallback cb) {
        this.callback = cb;
    }

    /**
     * Unregisters only the current progressObserver, and only while the activity is still
     * reachable.
     */
    public void unregisterObserver() {
        if (activityRef.get() != null) {
            activityRef.get().getContentResolver().unregisterContentObserver(progressObserver);
        }
    }

    public interface UpdateListener {
        void onFailed();
        void onSuccess();
    }

    /**
     * Its single method has an empty default body, so implementers may override nothing.
     */
    public interface UpdateCallback {
        default void update(int downloadLoad, int totalLoad) {
        }
    }
}
