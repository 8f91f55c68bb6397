/*
 * Shows a plain Dialog with a title, a message and up to two buttons, dimming the host activity's
 * window while it is open. The constructor stores the texts and the listener. onCreate inflates
 * the layout and sizes the window, then fills the views, hiding any part whose text is null or
 * empty. onShow and onDismiss are registered on the dialog itself to lower and restore the host
 * window's alpha, which requires the context to be an Activity. Either button dismisses the
 * dialog, then calls the matching listener method.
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

import androidx.annotation.NonNull;

import com.dratezo.call.R;
import com.liaoinstan.springview.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义confirm
 */
public class BlueConfirmTipDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {
    private Context mContext;

    private TextView mTvTitle, mTvContent, mTvCancel, mTvConfirm;
    View middleLine;

    public BlueConfirmTipDialog(@NonNull Context context, OnButtonClickListener listener, String title, String content,String cancel, String confirm) {
        super(context, R.style.LoginDialog);
        this.mContext = context;
        this.onButtonClickListener = listener;
        this.titleString = title;
        this.contentString = content;
        this.cancelString = cancel;
        this.confirmString = confirm;
    }

    /**
     * Read once, by initData during onCreate; changing them afterwards through setDialogContent
     * does not update views that are already filled.
     */
    String titleString, contentString;
    String cancelString;
    String confirmString;

    private OnButtonClickListener onButtonClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blue_confirm_tips);
        // Outside taps don't close it. The back key can still cancel it, because a Dialog is
        // cancelable by default; that dismisses without calling onConfirm or onCancel, though
        // onDismiss still restores the host window.
        setCanceledOnTouchOutside(false);
        // A later setOnDismissListener or setOnShowListener call by a caller would replace these
        // and break the pairing of dimming and restoring the host window.
        setOnDismissListener(this);
        setOnShowListener(this);
        // initView must run first, because initData writes into the views it finds.
        initView();
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(titleString)) {
            mTvTitle.setText(titleString);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentString)){
            mTvContent.setText(contentString);
        }else {
            mTvContent.setVisibility(View.GONE);
        }

        // If either button text is empty, that button and the divider are hidden, leaving one
        // button; if both are empty, no button is shown.
        if (!TextUtils.isEmpty(confirmString)) {
            mTvConfirm.setText(confirmString);
        } else {
            mTvConfirm.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelString)) {
            mTvCancel.setText(cancelString);
        } else {
            mTvCancel.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_con);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
        middleLine = findViewById(R.id.middleline);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DlgBottomAnim);

        // Example: on a 1080-pixel-wide screen where 76 dp come to 228 pixels, the window is 852
        // pixels wide.
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width in pixels less DensityUtil.dp2px(76.0F).
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(76.0F);
        window.setAttributes(lp);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases dismiss before notifying, so the listener runs after dismiss has been
            // called; the tracking call comes last for every click.
            case R.id.tv_cancel:
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCancel();
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onConfirm();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Undoes onShow by setting the host window's alpha back to 1. FLAG_DIM_BEHIND is cleared
        // here.
        WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
        attributes.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(attributes);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Sets the host activity's window alpha to 0.5 and adds dimming behind it; the cast throws
        // ClassCastException if the dialog was built with a non-Activity context.
        WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
        attributes.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(attributes);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Takes effect only if called before onCreate runs, since onCreate copies the fields into the
     * views once.
     */
    public void setDialogContent(String title, String content) {
        this.titleString = title;
        this.contentString = content;
    }

    /**
     * Same timing rule applies; buttonText replaces the confirm label, and an empty value hides
     * the confirm button and the divider.
     */
    public void setDialogContent(String title, String content,String buttonText) {
        this.titleString = title;
        this.contentString= content;
        this.confirmString=buttonText;
    }


    /**
     * Both methods are called right after dismiss; a null listener is allowed and simply skips
     * them.
     */
    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }
}
