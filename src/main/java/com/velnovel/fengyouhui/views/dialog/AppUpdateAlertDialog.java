/*
 * Shows an app-update prompt in a non-cancelable dialog with the new version, its description, an
 * update button and a close icon that is hidden for forced updates. Callers construct it, then
 * call builder() to inflate the layout and create the Dialog, then setPositiveButton() and show().
 * setPositiveButton(), show() and dismiss() all use views or the dialog created in builder(), so
 * builder() must run first.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

/**
 * 版本升级
 */
public class AppUpdateAlertDialog {
    private Context mContext;
    private Dialog dialog;
    private TextView mTvUpdateVersion,mTvUpdateDesc;
    private TextView mTvUpdate;
    private ImageView mIvClose;
    private LinearLayout mLlPopContent;
    private String mUpdateVersion,mUpdateDesc;
    private boolean mIsForce;
    private Display mDisplay;

    public AppUpdateAlertDialog(Context context, String updateVersion, String updateDesc, boolean isForce) {
        mContext = context;
        mUpdateVersion = updateVersion;
        mUpdateDesc = updateDesc;
        mIsForce = isForce;
        // The display is captured once here and read in builder() to size the content to the
        // screen width.
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public AppUpdateAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_app_update_tip, null);
        mTvUpdateVersion = view.findViewById(R.id.tv_update_version);
        mTvUpdateDesc = view.findViewById(R.id.tv_update_desc);
        mTvUpdate = view.findViewById(R.id.tv_update);
        mIvClose = view.findViewById(R.id.iv_close);
        mLlPopContent = view.findViewById(R.id.ll_pop_content);
        // When the update is forced, the close icon is gone and the dialog ignores back presses
        // and outside touches, so the update button is the only control left.
        mIvClose.setVisibility(mIsForce?View.GONE:View.VISIBLE);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvUpdateVersion.setText("最新版本：" + mUpdateVersion);
        mTvUpdateDesc.setText(mUpdateDesc);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // 调整dialog背景大小
        mLlPopContent.setLayoutParams(new LinearLayout.LayoutParams((int) (mDisplay.getWidth() * 0.72), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AppUpdateAlertDialog setPositiveButton(final View.OnClickListener listener) {

            // 设置确定按钮
            mTvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, taps on the update button do nothing and the dialog
                    // stays open.
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });

        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing(){
        // This returns false before builder() has created the dialog, instead of throwing.
        if (dialog != null){
            return dialog.isShowing();
        }else {
         return false;
        }
    }


    public void dismiss(){
        dialog.dismiss();
    }
}
