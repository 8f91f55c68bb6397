/*
 * A centered yes/no dialog that dims its host activity's window while it is showing and restores
 * it when dismissed. The constructor keeps the context, which must be an Activity because onShow
 * and onDismiss cast it to change that activity's window. onCreate inflates the layout, registers
 * the dialog as its own show and dismiss listener, then finds the buttons and wires their clicks.
 * Each button click is forwarded to an optional callback supplied through the setters.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.velnovel.fengyouhui.R;

public class ShopMallLocationTipDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    private Context mContext;
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    private TextView titleTv;
    private TextView messageTv;
    private TextView yes, no;

    /**
     * The style resource is passed to the superclass so it governs the dialog window's appearance
     * before onCreate runs.
     */
    public ShopMallLocationTipDialog(Context context) {
        super(context, R.style.ShopMallLocationTipDialogStyle);
        mContext = context;
    }

    /**
     * Each handler reads the listener field at click time, so a setter called after show still
     * takes effect; with no listener set a click does nothing, and the dialog never dismisses
     * itself here.
     */
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Must run after setContentView, because the buttons are looked up in the inflated layout; the
     * width is 280 dp in pixels, for example 840 px at density 3.
     */
    private void initView() {
        yes = findViewById(R.id.dialog_yes);
        no = findViewById(R.id.dialog_no);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();//得到屏幕信息
        lp.width = DensityUtil.dp2px(280);
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_shop_mall_location_tip);
        this.setCanceledOnTouchOutside(false);
        // Registering itself here makes onShow and onDismiss run on every show and dismiss, which
        // keeps the activity's dimming paired.
        this.setOnDismissListener(this);
        this.setOnShowListener(this);
        initView();
        initEvent();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Undoes onShow by restoring full opacity and clearing the dim flag it added.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Half opacity plus FLAG_DIM_BEHIND on the activity window is what dims it while the
        // dialog is up.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public interface OnYesOnclickListener {
        public void onYesClick();
    }

    public interface OnNoOnclickListener {
        public void onNoClick();
    }

    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;

    public void setNoOnclickListener(OnNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(OnYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }
}
