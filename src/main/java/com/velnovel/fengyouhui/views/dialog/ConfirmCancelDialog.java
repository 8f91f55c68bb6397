/*
 * Shows a centered confirm dialog with an optional title, a message, a confirm button and an
 * optional cancel button, all texts given to the constructor. The view is only inflated and wired
 * in init(), which onCreate() calls when the dialog is first shown, so the stored strings are read
 * at that point. Both buttons share one listener that forwards to the registered
 * ClickListenerInterface and then dismisses the dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.liaoinstan.springview.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

public class ConfirmCancelDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String titleStr;
    private String confirmButtonText;
    private String cancelButtonText;
    private String contentStr;


    /**
     * Callback for the two buttons; it must be registered with setClicklistener() before either
     * button is tapped, because the click handler calls it without a null check.
     */
    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    /**
     * Only stores the texts; none of them reaches a view until onCreate().
     */
    public ConfirmCancelDialog(Context context, String title, String content,
                               String confirmButtonText, String cancelButtonText) {
        super(context, R.style.PrivacyAgreementDialogTheme);
        this.context = context;
        this.titleStr = title;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
        this.contentStr = content;

    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_confirm_cancel, null);
        setContentView(view);


        TextView title = view.findViewById(R.id.tv_title);
        View lineView = view.findViewById(R.id.line_view);
        TextView content = view.findViewById(R.id.tv_content);
        TextView confirm = view.findViewById(R.id.btn_confirm);
        TextView cancel = view.findViewById(R.id.btn_cancel);


        // An empty title hides the title view; equals() is called on the title and on the cancel
        // text, so both must be non-null.
        if (titleStr.equals("")) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleStr);
        }
        confirm.setText(confirmButtonText);
        content.setText(contentStr);
        cancel.setText(cancelButtonText);
        // An empty cancel text hides the cancel button together with its divider line, leaving a
        // single confirm button.
        if (cancelButtonText.equals("")){
            cancel.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else {
            cancel.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        ClickListener clickListener = new ClickListener();
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.ConfirmDialogAnimation);

        // If dp2px(96) gives 288 px, a 1080 px wide screen yields a 792 px wide dialog.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度为屏幕宽度减去96dp
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(96.0F);

        dialogWindow.setAttributes(lp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Dispatches by view id; the click is reported to SensorsDataAutoTrackHelper whichever view
     * was tapped.
     */
    private class ClickListener implements View.OnClickListener {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // The callback runs before dismiss(), for confirm and cancel alike.
                    clickListenerInterface.doConfirm();
                    dismiss();
                    break;
                case R.id.btn_cancel:
                    clickListenerInterface.doCancel();
                    dismiss();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
