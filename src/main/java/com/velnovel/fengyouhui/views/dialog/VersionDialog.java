/*
 * Shows an app-update prompt with the version text, a description and dismiss/update buttons, and
 * for a mandatory update turns into an in-place download view. Callers build it with the public
 * constructor, set an OnDownloadListener and show it; onCreate inflates the layout and creates the
 * percentage popup. The update button hands off to the listener, which is then expected to push
 * progress through setProgress. showMustBtn switches the dialog back to its button state. Both
 * setProgress and showMustBtn rely on views that onCreate assigns, so they must only be called
 * after the dialog has been shown.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.utils.DensityUtils;

import java.text.DecimalFormat;

/**
 * Update prompt whose behaviour depends on isMust: an optional update closes after starting the
 * download, while a mandatory one stays open to show progress.
 */
public class VersionDialog extends Dialog implements View.OnClickListener {


    private TextView tvTitle;
    private TextView tvVersion;
    private TextView tvDes;
    private LinearLayout llFunction;
    private TextView tvDismiss;
    private TextView tvUpdate;
    private ProgressBar pb;
    private TextView pop_tv_progress;
    private PopupWindow pop;
    private OnDownloadListener listener;
    private Context context;
    private String version;
    private String des;
    private boolean isMust;

    /**
     * Private so callers always go through the public constructor, which fixes the theme and
     * stores the data onCreate displays.
     */
    private VersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public VersionDialog(@NonNull Context context, String version, String des, boolean mustUpdate) {
        this(context, R.style.dialog_custom_no_title);
        this.context = context;
        this.version = version;
        this.des = des;
        this.isMust = mustUpdate;
    }

    private void assignViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvVersion = findViewById(R.id.tv_version);
        tvDes = findViewById(R.id.tv_des);
        llFunction = findViewById(R.id.ll_function);
        tvDismiss = findViewById(R.id.tv_dismiss);
        tvUpdate = findViewById(R.id.tv_update);
        pb = findViewById(R.id.pb);
    }

    /**
     * Builds the floating label that shows the percentage above the progress bar. It is measured
     * up front so setProgress can use its measured width and height to position it.
     */
    private void initPop() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_progress, null, false);
        pop_tv_progress = inflate.findViewById(R.id.pop_tv_progress);

        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_tv_progress.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isMustUpdate() {
        return isMust;
    }

    /**
     * A mandatory update hides the buttons and shows the progress bar without dismissing, so
     * progress can be drawn in this dialog. An optional update starts the download and closes. In
     * both cases a missing listener means nothing is downloaded, and the click is always reported
     * to the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dismiss:
                dismiss();
                break;
            case R.id.tv_update:
                if (isMust) {
                    llFunction.setVisibility(View.GONE);
                    pb.setVisibility(View.VISIBLE);
                    tvTitle.setText("新版本下载中");
                    if (listener != null) {
                        listener.download();
                    }
                } else {
                    if (listener != null) {
                        listener.download();
                    }
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside touches cannot close the dialog, so for a mandatory update
        // (dismiss button hidden) only code can close it.
        setCancelable(false);

        assignViews();
        tvVersion.setText(version);
        tvDes.setText(des);
        // With the dismiss button gone, the update button is widened to 150dp so it stands alone.
        if (isMust) {
            tvDismiss.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = tvUpdate.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(150.0F);
            tvUpdate.setLayoutParams(layoutParams);
        }
        tvDismiss.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);

        initPop();
    }

    public interface OnDownloadListener {
        void download();
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * max and total are byte counts shown in units of 1,000,000. For example, max=2,000,000 and
     * total=500,000 give "0.50M/2.00M" and "25%". The popup is shifted right by 25% of the bar
     * width, minus its own width plus 10dp, and the negative Y offset lifts it above the bar.
     * tvVersion is overwritten here, and showMustBtn restores it.
     */
    public void setProgress(int max, int total) {
        DecimalFormat df = new DecimalFormat("0.00");
        float total0 = total * 1.0f / (1000 * 1000);
        float max0 = max * 1.0f / (1000 * 1000);
        tvVersion.setText(df.format(total0) + "M/" + df.format(max0) + "M");
        pb.setMax(max);
        pb.setProgress(total);

        if (pop == null) {
            initPop();
        }
        // Multiplying by 100L before dividing keeps the percentage exact in long arithmetic, so
        // total*100 cannot overflow int.
        pop_tv_progress.setText(("" + total * 100L / max) + "%");
        int offsetX = (int) (-pop_tv_progress.getMeasuredWidth() + DensityUtils.dp2px(10.0F) + pb.getWidth() * (total * 1.0f / max));
        int offsetY = pop_tv_progress.getMeasuredHeight() + pb.getHeight() + 5;
        // update moves a popup that is already visible instead of showing a second one each time
        // progress is reported.
        if (pop.isShowing()) {
            pop.update(pb, offsetX, -offsetY, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            pop.showAsDropDown(pb, offsetX, -offsetY);
        }
    }

    /**
     * Restores the button layout and title, puts back the version text that setProgress replaced,
     * and hides the percentage popup.
     */
    public void showMustBtn() {
        llFunction.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        tvTitle.setText("版本更新提示");
        tvVersion.setText(version);
        if (pop != null && pop.isShowing()) pop.dismiss();
    }
}
