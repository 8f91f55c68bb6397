/*
 * Shows a non-cancelable download progress panel pinned to the top of the screen at 82% of the
 * display width. Its views are looked up in onCreate, which runs on the first show(), so
 * updateProgress may only be called after the dialog has been shown.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.roundprogressbar.RxRoundProgressBar;

public class AppUpdateProgressDialog extends Dialog {
    private RxRoundProgressBar mProgressDownload;
    private TextView mTvProgress;
    /**
     * Set only by the public constructor, after this(...) returns; setDialogWidth depends on it
     * being non-null.
     */
    private Context context;

    private AppUpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AppUpdateProgressDialog(Context context) {
        this(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
    }

    private void initView() {
        mTvProgress = findViewById(R.id.tv_update_progress);
        mProgressDownload = findViewById(R.id.progress_update_download);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update_progress);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        onWindowAttributesChanged(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setDialogWidth(0.82f);
        initView();
    }

    /**
     * The width is a fraction of the default display width; on a 1080px display, 0.82 gives (int)
     * 885.6 = 885px.
     */
    public void setDialogWidth(float percent) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (display.getWidth() * percent);
        getWindow().setAttributes(p);
    }

    /**
     * Writes the same value to the label text and the round progress bar, so callers should pass 0
     * to 100.
     */
    public void updateProgress(int progress) {
        mTvProgress.setText("正在下载" + progress + "%");
        mProgressDownload.setProgress(progress);
    }
}
