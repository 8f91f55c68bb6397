/*
 * A centered tip dialog with a title, content text and a confirm button that dims the host
 * activity while it is open. Callers stage text with setDialogContent before the first show.
 * onCreate binds the views and copies any non-empty strings over the layout's defaults. Showing
 * sets the activity window alpha to 0.5 and adds the dim-behind flag; dismissing restores alpha
 * 1.0 and clears the flag. The context must be an Activity, because both listeners cast it.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratezo.call.R;
import com.liaoinstan.springview.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SimpleTipDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {
    /**
     * Kept for the screen width in initView and for the Activity casts in the show and dismiss
     * listeners.
     */
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private TextView mTvContent;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;
    /**
     * These strings are staged by setDialogContent; a null or empty value leaves the layout's own
     * text in place.
     */
    String contentString;
    String titleString;
    String confirmString;

    public SimpleTipDialog(Context context) {
        super(context, R.style.TipDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_tip);
        // Taps outside do not close it, so the confirm button or the back key must.
        setCanceledOnTouchOutside(false);
        // The dialog registers itself for both events, so each dimming on show is undone on
        // dismiss.
        setOnDismissListener(this);
        setOnShowListener(this);
        initView();
        initData();
    }

    /**
     * Runs only from onCreate, which a Dialog calls once, so setDialogContent calls made after the
     * first show do not reach the views.
     */
    private void initData() {
        if (!TextUtils.isEmpty(titleString)) {
            mTvTitle.setText(titleString);
        }
        if (!TextUtils.isEmpty(contentString)) {
            mTvContent.setText(contentString);
        }
        if (!TextUtils.isEmpty(confirmString)) {
            mTvConfirm.setText(confirmString);
        }

    }

    private void initView() {
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);

        mTvConfirm.setOnClickListener(this);


        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ConfirmDialogAnimation);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        // Width is the screen width less the value of DensityUtil.dp2px(76.0F). The height stays as the layout
        // sets it.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(76.0F);
        window.setAttributes(lp);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so it dismisses; any other id
        // is just tracked.
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WindowManager.LayoutParams windowParams = ((Activity) mContext).getWindow().getAttributes();
        windowParams.alpha = 1.0f;
        ((Activity) mContext).getWindow().setAttributes(windowParams);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Override
    public void onShow(DialogInterface dialog) {
        WindowManager.LayoutParams windowParams = ((Activity) mContext).getWindow().getAttributes();
        windowParams.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(windowParams);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    public interface OnNoOnclickListener {
        public void onNoClick();
    }

    public interface OnYesOnclickListener {
        public void onYesClick();
    }

    /**
     * Leaves any confirm text staged earlier unchanged.
     */
    public void setDialogContent(String title, String content) {
        this.titleString = title;
        this.contentString = content;
    }

    public void setNoOnclickListener(OnNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * Must be called before the first show for the text to appear.
     */
    public void setDialogContent(String title, String content, String confirmText) {
        this.titleString = title;
        this.contentString = content;
        this.confirmString = confirmText;
    }

}
