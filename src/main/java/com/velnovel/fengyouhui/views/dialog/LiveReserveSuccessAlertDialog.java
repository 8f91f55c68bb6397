/*
 * Builds and shows a centred alert with an optional title, message, secondary tip line and one or
 * two buttons, all taken from one inflated layout. builder() must run first, because it creates
 * the Dialog and looks up every view, hiding each one. The chained setters then record text,
 * listeners and show-flags. show() calls setLayout() to turn those flags into visibility just
 * before the dialog appears. A button click runs the caller's listener, then dismisses the dialog,
 * then reports the click to the analytics helper.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;

public class LiveReserveSuccessAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView txt_msg_tip;
    private TextView btn_neg;
    private TextView btn_pos;
    private ImageView img_line;
    private Display display;
    /**
     * The show-flags are read only by setLayout() at show() time, so the setters may be called in
     * any order after builder().
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showMsgTip = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public LiveReserveSuccessAlertDialog(Context context) {
        this.context = context;
        // The default display is read once here, and builder() later takes its width to size the
        // card.
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public LiveReserveSuccessAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_live_reserve_success, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.txt_title);
        // Every optional view starts hidden; setLayout() reveals only those whose flag is set, so
        // any view the caller never sets stays gone.
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);
        txt_msg_tip = view.findViewById(R.id.txt_msg_tip);
        txt_msg_tip.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ImPushDialogStyle);
        // Once the view is attached, the background gets a fixed width of 85% of the display width
        // and a wrapped height; e.g. a 1080 px display gives (int) 918.0 = 918 px.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Requires builder() to have run, since the dialog is created there; isShowing() instead
     * returns false in that case.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public LiveReserveSuccessAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * A null or empty title is ignored and leaves showTitle false, so setLayout() may substitute
     * the default title.
     */
    public LiveReserveSuccessAlertDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            showTitle = true;
            txt_title.setText(title);
        }
        return this;
    }

    public LiveReserveSuccessAlertDialog setMsg(String msg) {
        // The flag is set before the emptiness check, so the message view is revealed for any
        // argument; only non-empty text replaces what the layout already holds.
        showMsg = true;
        if (!TextUtils.isEmpty(msg)) {
            showMsg = true;
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * Same pattern as setMsg(): the tip line becomes visible for any argument, and its text
     * changes only when msg is non-empty.
     */
    public LiveReserveSuccessAlertDialog setMsgTip(String msg) {
        showMsgTip = true;
        if (!TextUtils.isEmpty(msg)) {
            showMsgTip = true;
            txt_msg_tip.setText(msg);
        }
        return this;
    }

    /**
     * The listener is attached even when text is empty, but the button stays hidden unless
     * non-empty text set showPosBtn; the caller's listener runs before the dismiss.
     */
    public LiveReserveSuccessAlertDialog setPositiveButton(String text,
                                                           final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            showPosBtn = true;
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * Mirrors setPositiveButton() for the negative button and showNegBtn.
     */
    public LiveReserveSuccessAlertDialog setNegativeButton(String text,
                                                           final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            showNegBtn = true;
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    private void setLayout() {
        // Falls back to the default title only when neither a title nor a message was set; a tip
        // alone does not prevent this.
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        if (showMsgTip) {
            txt_msg_tip.setVisibility(View.VISIBLE);
        }

        // With no button text given, the positive button gets default text and a listener that
        // only dismisses, replacing any listener set earlier with empty text.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The divider image appears only when both buttons are shown.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility is resolved on every show(), but flags are never cleared, so a view once revealed
     * stays visible on later shows.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
