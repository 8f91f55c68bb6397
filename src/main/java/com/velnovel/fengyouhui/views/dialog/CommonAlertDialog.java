/*
 * Builds and shows an alert dialog with an optional title, message, numeric input box, input tip
 * and one or two buttons, in a chained builder style. builder() must be called first. It inflates
 * the layout, hides every optional view, attaches the input watcher and creates the Dialog, and
 * most setters, show and dismiss depend on what it creates. The setters record show flags and
 * write text into the views. show() and showSystemDialog() then run setLayout, which turns the
 * flags into visibility and supplies a fallback title and button when none were given.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.utils.PromptUtils;

/**
 * 弹出的Dialog
 */
public class CommonAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private EditText etRemark;
    private TextView btn_pos;
    private LinearLayout ll_inputbox;
    private ImageView img_line;
    private TextView tv_input_tip;
    /**
     * The default display is captured once here, and builder uses its width to size the dialog.
     */
    private Display display;
    //标题
    private boolean showTitle = false;
    //内容
    private boolean showMsg = false;
    //确定按钮
    private boolean showPosBtn = false;
    //取消按钮
    private boolean showNegBtn = false;
    //输入框
    private boolean showInputBox = false;
    /**
     * The flags only ever become true, and setLayout reads them only at show time. So the order of
     * setter calls does not affect which views end up visible.
     */
    private boolean showInputTip = false;

    public CommonAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    private void setLayout() {

        // Neither a title nor a message was set, so the title view is shown with the fallback
        // text.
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

        // No button has text, so the positive button gets the fallback text and a handler that
        // only dismisses. This replaces any handler passed to setPositiveButton with empty text,
        // because that call installs a handler without setting the flag.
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

        // The divider between the buttons appears only when both buttons are shown.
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
        if (showInputBox) {
            ll_inputbox.setVisibility(View.VISIBLE);
        }
        if (showInputTip) {
            tv_input_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout is inflated with a null parent, so its root layout params are not applied; the
     * background's size is set explicitly further down. The method returns this, so setter calls
     * can be chained.
     */
    @SuppressLint("InflateParams")
    public CommonAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_wbclound_alert, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);

        // Each optional view starts GONE, so setLayout only has to reveal the parts that were
        // configured.
        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);

        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);

        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);

        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        img_line = view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        ll_inputbox = view.findViewById(R.id.ll_inputbox);
        ll_inputbox.setVisibility(View.GONE);

        tv_input_tip = view.findViewById(R.id.tv_input_tip);
        tv_input_tip.setVisibility(View.GONE);

        etRemark = view.findViewById(R.id.et_wb_remark);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most one digit after the decimal point. For "5.67" the dot is at index
                // 1 and 4 - 1 - 1 = 2 digits follow it, so the text is cut to "5.6" and the cursor
                // moves to the end. Each setText here re-enters this watcher with the corrected
                // text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        etRemark.setText(s);
                        etRemark.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etRemark.setText(s);
                    etRemark.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "05" is reset to "0", while "0.5"
                // is left alone.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etRemark.setText(s.subSequence(0, 1));
                        etRemark.setSelection(1);
                    }
                }
                // Empty or blank input skips the range check that follows.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    return;
                }
                // A value above 33.3 stays in the box but triggers a toast; nothing here removes
                // it.
                if (Float.parseFloat(s.toString()) > 33.3) {
                    PromptUtils.showToastReplacing(context, "超出血糖录入范围");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.FYHDialogTheme);
        // The background's width, set next, is 85% of the display width, for example 918 px on a
        // 1080 px wide display. Its height wraps the content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public TextView getBtn_neg() {
        return btn_neg;

    }

    public TextView getBtn_pos() {
        return btn_pos;
    }

    /**
     * The text is trimmed before it is returned and may be empty.
     */
    public String getEditText() {
        return etRemark.getText().toString().trim();
    }

    public TextView getTxt_msg() {
        return txt_msg;
    }

    public TextView getTxt_title() {
        return txt_title;

    }

    /**
     * Returns false before builder() has created the dialog.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }

        return false;
    }

    /**
     * Requires builder() to have run first, as do the other setters that touch the views or the
     * dialog.
     */
    public CommonAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);

        return this;
    }

    /**
     * Only sets the flag; setLayout makes the box visible at show time.
     */
    public CommonAlertDialog setInputBox() {
        showInputBox = true;

        return this;
    }

    /**
     * The flag is set even when the tip is empty, in which case the layout's own tip text is
     * shown.
     */
    public CommonAlertDialog setInputTip(String tip) {
        showInputTip = true;
        if (!TextUtils.isEmpty(tip)) {
            tv_input_tip.setText(tip);
        }

        return this;
    }

    /**
     * showMsg is set even when msg is empty, so the message view is revealed with its layout text
     * and the fallback title no longer applies.
     */
    public CommonAlertDialog setMsg(String msg) {
        showMsg = true;
        if (!TextUtils.isEmpty(msg)) {
            showMsg = true;
            txt_msg.setText(msg);
        }

        return this;
    }

    public CommonAlertDialog setMsgGravityLeft() {
        txt_msg.setGravity(Gravity.LEFT);

        return this;
    }

    /**
     * The button is revealed only when text is non-empty, but the click handler is installed
     * either way. A null listener makes the click just dismiss. The caller's listener runs before
     * the dismissal.
     */
    public CommonAlertDialog setNegativeButton(String text,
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

    /**
     * Follows the same rules as setNegativeButton. If neither button has text, setLayout later
     * replaces this handler.
     */
    public CommonAlertDialog setPositiveButton(String text,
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
     * An empty title leaves the flag unset, so the fallback title can still apply.
     */
    public CommonAlertDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            showTitle = true;
            txt_title.setText(title);
        }

        return this;
    }

    public void show() {
        // Visibility is applied only here. Setters called after show do not reveal their views
        // until show is called again.
        setLayout();
        dialog.show();
    }

    /**
     * Same as show(), except the window type is set before showing: TYPE_TOAST before Android O,
     * and from Android O TYPE_APPLICATION_OVERLAY when overlays are permitted; without that
     * permission no window can be added from a service, so nothing is shown.
     */
    public void showSystemDialog() {
        setLayout();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else if (Settings.canDrawOverlays(context)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            return;
        }

        dialog.show();
    }
}
