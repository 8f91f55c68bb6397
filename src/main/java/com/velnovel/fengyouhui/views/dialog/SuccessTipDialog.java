/*
 * Shows a tip dialog whose single tv_knowed view forwards its click to an optional yes listener
 * and does not dismiss the dialog itself. In onCreate the dialog registers itself as its own show
 * and dismiss listener, so showing it dims the hosting Activity's window to half alpha with
 * FLAG_DIM_BEHIND, and dismissing it restores full alpha and clears the flag. Both callbacks cast
 * the stored context to Activity.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

public class SuccessTipDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private OnNoOnclickListener noOnclickListener;
    private OnYesOnclickListener yesOnclickListener;
    private TextView mTvKnowed;
    /**
     * Cast to Activity in onShow and onDismiss, so a non-Activity context throws
     * ClassCastException once the dialog is shown.
     */
    private Context mContext;

    public void setNoOnclickListener(OnNoOnclickListener
                                             noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public SuccessTipDialog(Context context) {
        super(context, R.style.MyDialog1);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_tip);
        // Only outside touches are blocked; the back key can still cancel, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);

        // A Dialog keeps a single listener of each kind, so calling setOnDismissListener or
        // setOnShowListener after onCreate would replace these and the Activity would stay dimmed.
        setOnDismissListener(this);
        setOnShowListener(this);

        initView();
        initEvent();
    }


    private void initEvent() {
        mTvKnowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open.
                if(yesOnclickListener != null){
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }

    private void initView() {
        mTvKnowed = findViewById(R.id.tv_knowed);
    }


    //自定义接口实现监听
    public interface OnNoOnclickListener {
        void onNoClick();
    }

    public interface OnYesOnclickListener {
        void onYesClick();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Undoes onShow on the same Activity window, so each show must be paired with a dismiss.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
