/*
 * Shows a new-version popup and drives its download and install flow. The constructor creates an
 * AppUpdateDownloader whose callback turns byte counts into a percentage and posts it as EventBus
 * code 14. updateProgress receives events only while this object is registered with EventBus. It
 * renders code 14 progress on the confirm button and counts slow speed reports from code 15. Code
 * 4 tracks connectivity, and a loss arms a 10-second recheck that may store an error report. Code
 * 16 re-enables the button after a download succeeds or fails. The confirm button either installs
 * an APK that is already present or starts the download through AppUpdateManager.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.app.download.AppUpdateDownloader;
import com.velnovel.fengyouhui.app.download.AppUpdateManager;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ReportManager;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 版本更新弹窗
 */

public class AppUpdateDialog extends HomeDialog {

    /**
     * The constructor casts its context to BaseActivity, so callers must pass an activity of that
     * type.
     */
    private final BaseActivity mActivity;
    private final AppVersionUpdateBean.VersionBean mBean;
    /**
     * Set true again when a download starts; code 14 events only update the button while this is
     * true.
     */
    private boolean isShowProgress = true;
    private TextView tvBtnConfirmUpdate;
    /**
     * Created once in initView; checkFileIsExist, clickUpdateEvent and saveDownloadErrorInfo all
     * read it.
     */
    private AppUpdateDownloader mDownloadManager;
    /**
     * Captured at construction and then overwritten by code 4 events; clickUpdateEvent refuses to
     * start a download while it is false.
     */
    private boolean isConnected;
    /**
     * Counts consecutive code 15 speed reports below 300; one faster report resets it to 0.
     */
    private int times;
    private ClickListener mListener;
    /**
     * Runs the delayed network recheck; it is shut down when the dialog detaches and rebuilt by
     * delayCheckNetStatus if it is needed again.
     */
    private ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(4);
    /**
     * Guards against stacking recheck tasks: only one 10-second check can be pending at a time.
     */
    private boolean isDealChecking;
    private int waitingStatusChange = -1;


    public interface ClickListener {
        void onUpdateClick();
    }


    public AppUpdateDialog(Context context, @NonNull AppVersionUpdateBean.VersionBean versionBean, int priority) {
        super(context, R.style.ImPushDialogStyle);

        this.mPriority = priority;
        mActivity = (BaseActivity) context;
        this.mBean = versionBean;
        isConnected = NetworkUtils.isConnected();

        initView();
    }

    public AppVersionUpdateBean.VersionBean getmBean() {
        return mBean;
    }

    private void configSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            window.setAttributes(layoutParams);
        }

    }

    private void initView() {
        configSize();
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.dialog_app_update, null);

        TextView tvVersion = layout.findViewById(R.id.tv_update_dialog_version);
        TextView tvDesc = layout.findViewById(R.id.tv_update_dialog_desc);
        tvBtnConfirmUpdate = layout.findViewById(R.id.btn_update_dialog_confirm);
        ImageView ivClose = layout.findViewById(R.id.iv_mine_remind_dialog_close);

        // updateType 1 is the forced update: it hides the close icon, which leaves the update
        // button as the only way out, since back and outside touches are disabled.
        boolean isForceUpdate = mBean.getUpdateType() == 1;
        ivClose.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);

        ivClose.setOnClickListener(view -> {
            SensorsTracker.obtainInstance().trackClick("17_001_012_000_01", "患者APP主端_APP首页_弹窗_无点位_点击", "popup_type", "新版本弹窗", "position_name", "取消更新", "element_id", "0");
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tvVersion.setText("最新版本：" + mBean.getVersionCode());
        tvDesc.setText(mBean.getVersionDesc());

        tvBtnConfirmUpdate.setOnClickListener(view -> {
            SensorsTracker.obtainInstance().trackClick("17_001_012_000_01", "患者APP主端_APP首页_弹窗_无点位_点击", "popup_type", "新版本弹窗", "position_name", "立即更新", "element_id", "1");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pageName", "示例应用首页");
                jsonObject.put("versionCode", String.valueOf(mBean.getVersionCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // setVersionBean refreshes the downloader with the current bean before the
            // install-or-download decision.
            if (mBean != null) {
                mDownloadManager.setVersionBean(mBean);

                clickUpdateEvent();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        setContentView(layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        // The field is still null when the constructor reaches this point, so this always creates
        // the downloader, and checkFileIsExist below can only succeed because it runs afterwards.
        if (mDownloadManager == null) {

            mDownloadManager = new AppUpdateDownloader(mActivity, mBean);
            mDownloadManager.setCallback(new AppUpdateDownloader.UpdateCallback() {
                @Override
                public void update(int downloadLoad, int totalLoad) {
                    // The totalLoad > 0 guard keeps a zero total from producing NaN or Infinity;
                    // e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
                    if (totalLoad > 0)
                        // 14: download progress event
                        EventBus.getDefault().post(new MessageEvent(14, (int) (((float) downloadLoad / (float) totalLoad) * 100)));
                }
            });
        }
        //文件已存在，直接安装
        if (checkFileIsExist()) {
            tvBtnConfirmUpdate.setText("立即安装");
        }
    }

    /**
     * Reports true only when fyh_online_update_<versionCode>.apk exists in the app's external
     * Downloads folder and the downloader also reports STATUS_SUCCESSFUL; any exception, such as a
     * null downloader or directory, gives false.
     */
    public boolean checkFileIsExist() {
        try {
            @SuppressLint("SdCardPath") String fileName = "fyh_online_update_" + mBean.getVersionCode() + ".apk";
            File outFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            int downloadStatus = mDownloadManager.getDownloadStatus();
            return outFile.exists() && (downloadStatus == DownloadManager.STATUS_SUCCESSFUL);
        } catch (Exception e) {
            return false;
        }
    }


    private void clickUpdateEvent() {
        if (checkFileIsExist()) {
            install();  //文件已存在
        } else {  //文件不存在
            // When offline, the method returns before the button is disabled, so the user can tap
            // again once connected.
            if (!isConnected) {
                PromptUtils.showToast(mActivity, "网络断开，请检查网络");
                return;
            }
            isShowProgress = true;
            tvBtnConfirmUpdate.setText("下载中，请稍后");
            tvBtnConfirmUpdate.setEnabled(false);
            int updateType = mBean.getUpdateType();

            // The button is disabled first so repeated taps cannot start a second download while
            // this one runs.
            AppUpdateManager.getInstance().startUpdate(mActivity, this, mDownloadManager, mBean.getVersionPath(), mBean.getVersionCode(), mBean.getVersionDesc(), true, true);


            // A non-forced update closes the popup and leaves the download running; a forced
            // update (type 1) keeps the dialog open so the button can show progress.
            if (mBean.getUpdateType() != 1) {
                PromptUtils.showToast(mActivity, "后台下载中，请稍后");
                this.dismiss();
            }
        }
    }

    /**
     * 安装
     */
    private void install() {
        try {  //安装
            @SuppressLint("SdCardPath") String fileName = "fyh_online_update_" + mBean.getVersionCode() + ".apk";

            File outFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(mActivity, "com.velnovel.fengyouhui.fileProvider", outFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(outFile), "application/vnd.android.package-archive");
            }
            mActivity.startActivity(intent);
        } catch (Exception e) {
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行，onEvent方法不能耗时
    public void updateProgress(MessageEvent object) {
        if (object.getCode() == 14) {  //更新下载进度

            if (isShowing() && tvBtnConfirmUpdate != null) {
                if (isShowProgress) {
                    // Below 100 the percentage is shown only while the download is RUNNING. At 100
                    // the button switches to install or retry, depending on checkFileIsExist.
                    if ((int) object.getData() < 100) {

                        if (mDownloadManager.getDownloadStatus() == DownloadManager.STATUS_RUNNING) {
                            tvBtnConfirmUpdate.setText((int) object.getData() + "%");
                        }

                    } else {
                        //文件已存在，直接安装
                        if (checkFileIsExist()) {
                            tvBtnConfirmUpdate.setText("立即安装");
                        } else {
                            tvBtnConfirmUpdate.setText("下载失败，请重试");
                        }
                    }
                }
            }
        } else if (object.getCode() == 15) {  //下载速度检测
            // The event data is cast straight to float, so code 15 events must carry a Float and
            // code 16 events an Integer.
            float downloadSpeed = (float) object.getData();
            if (downloadSpeed < 300) {
                times++;
            } else {
                times = 0;
            }
        } else if (object.getCode() == 4) {  //网络是否可用
            isConnected = (boolean) object.getData();

            // A loss of connection is not reported at once; delayCheckNetStatus waits 10 seconds
            // so that a brief drop does not count.
            if (!isConnected) {
                delayCheckNetStatus();
            }
        } else if (object.getCode() == 16) {  // 下载状态变化

            int status = (int) object.getData();

            resetDownloadStatus(status);
        }
    }

    /**
     * 延迟校验网络最终状态
     */
    private void delayCheckNetStatus() {
        if (!isDealChecking) {
            isDealChecking = true;
            // Rebuilds the executor if onDetachedFromWindow already shut it down, because
            // scheduling on a shut-down executor throws RejectedExecutionException.
            if (mScheduledExecutorService.isShutdown()) {
                mScheduledExecutorService = Executors.newScheduledThreadPool(4);
            }
            mScheduledExecutorService.schedule(new Runnable() {
                @Override
                public void run() {
                    checkNetFinalStatus();
                }
            }, 10, TimeUnit.SECONDS);
        }
    }

    /**
     * 网络状态校验
     */
    private void checkNetFinalStatus() {
        // Reads isConnected again after the delay, so a code 4 event that restored the network in
        // between suppresses both the toast and the report. Clearing isDealChecking allows the
        // next loss to schedule another check.
        if (!isConnected) {
            PromptUtils.showToast(mActivity, "网络断开，请检查网络");

            saveDownloadErrorInfo("网络中断", true);
        }
        isDealChecking = false;
    }


    /**
     * 保存下载错误信息
     */
    private void saveDownloadErrorInfo(String otherInfo, boolean isDelay) {
        String upgradeId = "";
        if (mBean != null) {
            upgradeId = mBean.getVersionPath();
        }

        String otherField = otherInfo;
        // Builds otherField from otherInfo and the APK path: "网络中断" with path "/d/a.apk" gives
        // "网络中断_/d/a.apk"; an empty otherInfo gives just the path.
        if (TextUtils.isEmpty(otherInfo) && mDownloadManager != null && !TextUtils.isEmpty(mDownloadManager.getApkPath())) {
            otherField = mDownloadManager.getApkPath();
        } else if (!TextUtils.isEmpty(otherInfo)) {
            if (mDownloadManager != null && !TextUtils.isEmpty(mDownloadManager.getApkPath())) {
                otherField = otherInfo + "_" + mDownloadManager.getApkPath();
            } else {
                otherField = otherInfo;
            }
        }

        // Delayed errors are stored as "1##<versionPath>##<otherField>" under hasNextHasNetReport
        // for a later send; otherwise ReportManager sends the report now, using the version path
        // as the upgrade id.
        if (isDelay) {
            SpUtils.putPreference(App.getInstance(), "hasNextHasNetReport", "1##" + upgradeId + "##" + otherField);
        } else {
            ReportManager.getInstance().sendReport(mActivity, upgradeId, otherField, false);
        }
    }


    /**
     * 重置下载状态
     */
    private void resetDownloadStatus(int status) {
        // Only SUCCESSFUL and FAILED are handled; every other DownloadManager status leaves the
        // button as it is.
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL: {
                if (tvBtnConfirmUpdate != null) tvBtnConfirmUpdate.setEnabled(true);
                break;
            }

            case DownloadManager.STATUS_FAILED: {
                PromptUtils.showToast(App.getInstance(), "下载失败，重新下载");
                if (tvBtnConfirmUpdate != null) {
                    tvBtnConfirmUpdate.setText("下载失败，重新下载");
                    tvBtnConfirmUpdate.setEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // shutdown() stops new tasks, but a recheck that is already scheduled still runs under
        // ScheduledThreadPoolExecutor's default policy.
        mScheduledExecutorService.shutdown();
    }

    public void setListener(ClickListener clickListener) {
        this.mListener = clickListener;
    }
}
