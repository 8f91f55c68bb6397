/*
 * Shows a centered dialog that asks for a name and an ID card number. Confirm passes both raw
 * strings to the yes-listener and leaves the dialog open; cancel calls the no-listener and
 * dismisses. Title and confirm text from setDialogContent are applied only in onCreate, so they
 * must be set before the first show. While shown, the host Activity's window is set to half alpha
 * with dimming behind, and both are reverted on dismiss, so the context must be an Activity.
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
import android.widget.EditText;
import android.widget.TextView;

import com.dratezo.call.R;
import com.liaoinstan.springview.utils.DensityUtil;

public class CertificateDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {
    String titleString;
    String contentString;
    String confirmString;
    private EditText etName;
    private EditText etIdCard;
    private Context mContext;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvTitle;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;

    public CertificateDialog(Context context) {
        super(context, R.style.myCertificateDialogStyle);
        mContext = context;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An empty or null title or confirm text keeps the text from the layout.
        if (!TextUtils.isEmpty(titleString)) {
            mTvTitle.setText(titleString);
        }
        if (!TextUtils.isEmpty(confirmString)) {
            mTvConfirm.setText(confirmString);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTvConfirm = this.findViewById(R.id.tv_confirm);
        mTvTitle = this.findViewById(R.id.tv_title);
        mTvCancel = this.findViewById(R.id.tv_cancel);
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_id_card);

        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width minus 76dp; on a 1080px screen at density 3 that is 1080 − 228
        // = 852px.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(76f);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel always dismisses after its listener; confirm never dismisses here, so the
        // yes-listener must close the dialog if it should close.
        if (id == R.id.tv_cancel) {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (yesOnclickListener != null) {
                // Texts are passed untrimmed and may be empty; no check is made here.
                yesOnclickListener.onYesClick(etName.getText().toString(), etIdCard.getText().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certificate);
        // Touches outside the dialog do not close it, so the buttons or back are the ways out.
        setCanceledOnTouchOutside(false);//设置点击外部不可取消
        setOnDismissListener(this);//设置消息取消监听器
        setOnShowListener(this);//设置消息出现监听器
        initView();
        initData();
    }

    /**
     * 消失时的回调
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Casts the context to Activity; restores full alpha and removes the dim flag set in
        // onShow.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        ((Activity) mContext).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 显示时的回调
     */
    @Override
    public void onShow(DialogInterface dialog) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        // Halves the host window's alpha while the dialog is on screen.
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        ((Activity) mContext).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 设置常用yibutton对话框  title标题  contentString内容
     */
    public void setDialogContent(String title, String contentStr) {
        // Leaves confirmString unchanged, so an earlier confirm text stays in effect.
        titleString = title;
        contentString = contentStr;
    }

    /**
     * 设置常用yibutton对话框  title标题  contentString内容 confirmStr确定文字
     */
    public void setDialogContent(String title, String contentStr, String confirmStr) {
        titleString = title;
        contentString = contentStr;
        confirmString = confirmStr;
    }


    /**
     * confirm点击监听接口
     */
    public interface OnYesOnclickListener {
        void onYesClick(String name, String idCard);
    }

    /**
     * cancel点击监听接口
     */
    public interface OnNoOnclickListener {
        void onNoClick();
    }

    /**
     * confirm点击监听接口
     */
    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * cancel点击监听接口
     */
    public void setNoOnclickListener(OnNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }
}
