package com.velnovel.fengyouhui.app.download;

import android.content.Context;
import android.util.Log;

import com.velnovel.fengyouhui.views.dialog.AppUpdateDialog;
import com.velnovel.fengyouhui.views.dialog.AppUpdateProgressDialog;

/**
 * Lazy singleton. The volatile field and the second null check inside the lock keep two threads
 * from creating separate instances.
 */
public class AppUpdateManager {

    private volatile static AppUpdateManager instance;

    private AppUpdateManager(){}

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class){
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * context and updateDialog are not used. Any exception from the downloader is logged and not
     * rethrown to the caller.
     */
    public void startUpdate(Context context, AppUpdateDialog updateDialog, AppUpdateDownloader downloader, String url, String version, String desc, boolean forceUpdate, boolean autoInstall) {
        if (downloader != null) {
            try {
                downloader.startDownload(url, "示例应用", version, desc, forceUpdate, autoInstall);
            } catch (Exception e){
                Log.e("AppUpdateManager", "Failed to start update download", e);
            }
        }
    }


    /**
     * The dialog is shown before the download starts. An exception after show(), including a null
     * downloader, is logged and the dialog is dismissed.
     */
    public void startUpdateWithProgress(Context context, AppUpdateDownloader downloader, String url, String version, String desc, boolean forceUpdate, boolean autoInstall) {
        AppUpdateProgressDialog progressDialog = null;
        try {
            progressDialog = new AppUpdateProgressDialog(context);
            progressDialog.show();

            downloader.setCallback(new AppUpdateDownloader.UpdateCallback() {

            });
            downloader.startDownload(url, "示例应用", version, desc, forceUpdate, autoInstall);
        }catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Log.e("AppUpdateManager", "Failed to start update download", e);
        }
    }

}
