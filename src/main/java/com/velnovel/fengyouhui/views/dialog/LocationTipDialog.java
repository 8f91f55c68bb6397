/*
 * Shows a two-button location prompt that dims the host activity while it is up. onCreate sets the
 * layout, blocks dismissal by outside touches and registers the dialog itself as its own show and
 * dismiss listener. onShow lowers the host window's alpha to 0.5 and adds the dim flag, and
 * onDismiss restores alpha 1.0 and clears the flag. The yes and no views forward to callbacks set
 * by the caller and do not dismiss the dialog themselves.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

public class LocationTipDialog extends Dialog implements DialogInterface.OnDismissListener
,DialogInterface.OnShowListener{

    /**
     * Must be an Activity: onShow and onDismiss cast it to reach the host window, so any other
     * Context type fails with ClassCastException when the dialog appears.
     */
    private Context mContext;
    private TextView yes,no,titleTv,messageTv;
    private String titleStr,messageStr,yesStr,noStr;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;


    public LocationTipDialog(Context context) {
        super(context, R.style.TipDialogStyle);
        this.mContext = context;

    }



    /**
     * The callbacks are read at click time rather than bind time, so the setters may be called
     * before or after show(); a null callback just records the click.
     */
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_location_tip);
        this.setCanceledOnTouchOutside(false);//触摸空白不消失
        // Registering both listeners here pairs each dimming in onShow with its undo in onDismiss.
        this.setOnDismissListener(this);
        this.setOnShowListener(this);
        // initView must come before initEvent, which dereferences the yes and no views that
        // initView finds.
        initView();
        initEvent();
    }

    private void initView() {
        yes  = findViewById(R.id.tv_yes);
        no = findViewById(R.id.tv_no);

    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(OnNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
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


    public interface OnYesOnclickListener {
        public void onYesClick();
    }

    public interface OnNoOnclickListener {
        public void onNoClick();
    }


}
