/*
 * Shows a centered yes/no dialog that dims its host Activity while it is visible. onCreate
 * inflates the layout, wires the two buttons, sizes the window and applies the title. The dialog
 * registers itself as its own show and dismiss listener. On show it lowers the Activity window
 * alpha to 0.5, and on dismiss it restores it to 1. Cancel calls the no callback and closes;
 * confirm calls the yes callback and leaves the dialog open.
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

public class FirstVisitDialog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener {

    private TextView mTvTitle, mTvCancel, mTvConfirm;
    private OnNoOnclickListener noOnclickListener;
    private OnYesOnclickListener yesOnclickListener;
    private Context mContext;
    String titleString;
    String contentString;
    String confirmString;

    public interface OnNoOnclickListener {
        public void onNoClick();
    }
    public interface OnYesOnclickListener {
        public void onYesClick();
    }
    /**
     * The context must be an Activity: onShow and onDismiss cast it to one and throw
     * ClassCastException otherwise.
     */
    public FirstVisitDialog(Context context) {
        super(context, R.style.TipDialogStyle);
        this.mContext = context;
    }

    /**
     * This runs once, from onCreate, so a title set after the first show is not displayed. An
     * empty or null title keeps the layout's own text.
     */
    private void initData() {
        if (!TextUtils.isEmpty(titleString)){
            mTvTitle.setText(titleString);
        }
    }

    private void initView() {
        mTvConfirm = findViewById(R.id.tv_dialog_confirm);
        mTvTitle = findViewById(R.id.tv_title);
        mTvCancel = findViewById(R.id.tv_dialog_cancel);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popup_fade_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width minus 76 dp. At 3x density, 1080 px minus 228 px leaves
        // 852 px, so the centered window has a 38 dp margin on each side.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(76f);
        window.setAttributes(lp);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                if (noOnclickListener!=null){
                    noOnclickListener.onNoClick();
                }
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                if (yesOnclickListener!=null){
                    yesOnclickListener.onYesClick();
                }
                // Confirm does not dismiss, so closing the dialog after a yes is up to the
                // listener.
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_visit_layout);

        // Touches outside the window cannot close the dialog, so it ends through cancel, the yes
        // listener or the back key.
        setCanceledOnTouchOutside(false);
        // Registering itself as both listeners ties the Activity dimming to the dialog's lifetime.
        setOnDismissListener(this);
        setOnShowListener(this);
        initView();
        initData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity)mContext).getWindow().setAttributes(params);
        ((Activity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
        //调节Activity窗口透明度[0-1]
        params.alpha = 0.5f;
        ((Activity)mContext).getWindow().setAttributes(params);
        ((Activity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * This must be called before the first show to affect the title, because initData only runs in
     * onCreate.
     */
    public void setDialogContent(String title, String content) {
        titleString = title;
        contentString = content;
    }

  public void setNoOnclickListener(OnNoOnclickListener onNoOnclickListener){
        noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(OnYesOnclickListener onYesOnclickListener){
        yesOnclickListener = onYesOnclickListener;
    }

    public void setDialogContent(String title, String content, String confirm) {
        titleString = title;
        contentString = content;
        confirmString = confirm;
    }
}
