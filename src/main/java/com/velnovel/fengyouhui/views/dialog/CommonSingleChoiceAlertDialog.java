/*
 * Builds a centered alert dialog from an inflated layout in which the title, message, remark
 * field, device list, both buttons and the divider all start hidden. Callers must call builder()
 * first, since it creates the dialog and finds every view the setters touch. Each setter then
 * stores text and raises a matching show flag, and show() turns those flags into visibility
 * through setLayout() before displaying. Both button handlers run the caller's listener, dismiss
 * the dialog and then report the click to SensorsDataAutoTrackHelper.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;
import com.velnovel.fengyouhui.adapter.BleDeviceAdapter;

import java.util.List;

public class CommonSingleChoiceAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private ImageView img_line;
    private EditText etRemark;
    private RecyclerView rv;
    private Display display;

    /**
     * Show flags start false and are only raised by the setters; setLayout() reads them once, when
     * show() runs.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private boolean showRv = false;
    /**
     * Created by the first setRecyclerView() call and reused by every later call.
     */
    private BleDeviceAdapter mAdapter;

    /**
     * Only caches the context and the default display; no views exist until builder() runs, so
     * builder() must be called before any setter.
     */
    public CommonSingleChoiceAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 判断是否隐藏
     */
    private void setLayout() {
        // With neither a title nor a message set, the title view is shown with a fixed default
        // text so the dialog never appears blank.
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
        if (showRv) {
            rv.setVisibility(View.VISIBLE);
        }

        // If no button text was given, the positive button is shown with default text and a
        // listener that only dismisses; this replaces any listener passed to setPositiveButton()
        // with an empty text.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // The divider only appears when both buttons are visible.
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

    @SuppressLint("InflateParams")
    public CommonSingleChoiceAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_single_choice_alert, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        // Every optional view is forced to GONE here, so only what setLayout() or setRemarkHint()
        // reveals will be visible.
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
        etRemark = view.findViewById(R.id.et_remarks);
        etRemark.setVisibility(View.GONE);
        rv = view.findViewById(R.id.rv);
        rv.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ImPushDialogStyle);
        // The view becomes the dialog content, and below its background is sized to 85% of the
        // display width, e.g. 918 px on a 1080 px wide display, with the height wrapping the
        // content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public String getEditText(){
        // Returns the remark text with leading and trailing whitespace trimmed; an untouched field
        // gives an empty string.
        return etRemark.getText().toString().trim();
    }

    public boolean isShowing(){
        // The null check lets this be asked before builder() has created the dialog, and then it
        // reports false.
        if (dialog != null){
            return dialog.isShowing();
        }
        return false;
    }

    public CommonSingleChoiceAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CommonSingleChoiceAlertDialog setMsg(String msg) {
        // showMsg is raised even for a null or empty message, so the message view becomes visible
        // anyway and the default-title case in setLayout() no longer applies.
        showMsg = true;

        if (!TextUtils.isEmpty(msg)) {
            showMsg = true;
            txt_msg.setText(msg);
        }

        return this;
    }

    public CommonSingleChoiceAlertDialog setNegativeButton(String text,
                                                           final View.OnClickListener listener) {
        // An empty text leaves showNegBtn false, so the button stays hidden, although the listener
        // below is still attached.
        if (!TextUtils.isEmpty(text)) {
            showNegBtn = true;
            btn_neg.setText(text);
        }

        // The caller's listener runs before the dismiss, so it can still read state such as
        // getEditText() while the dialog is open.
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                if (listener != null){
                    listener.onClick(v);
                }

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public CommonSingleChoiceAlertDialog setPositiveButton(String text,
                                                           final View.OnClickListener listener) {

        // An empty text keeps this button hidden, and if the negative button is also hidden,
        // setLayout() swaps this listener for a plain dismiss.
        if (!TextUtils.isEmpty(text)) {
            showPosBtn = true;
            btn_pos.setText(text);
        }

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(v);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public CommonSingleChoiceAlertDialog setRecyclerView(List<BleDevice>list,BleDeviceAdapter.OnItemClickListener itemListener){
        showRv = true;
        // A new vertical layout manager is set on every call.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // Only the first call builds the adapter from list and itemListener; later calls ignore
        // both arguments and just ask the existing adapter to rebind its original list.
        if (mAdapter == null){
            mAdapter = new BleDeviceAdapter(context,list);
            mAdapter.setOnItemClickListener(itemListener);
            rv.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public CommonSingleChoiceAlertDialog setTitle(String title) {

        if (!TextUtils.isEmpty(title)) {
            showTitle = true;
            txt_title.setText(title);
        }

        return this;
    }

    public CommonSingleChoiceAlertDialog setRemarkHint(String hint) {
        // The remark field is shown at once rather than through setLayout(); a null hint keeps the
        // hint defined in the layout.
        etRemark.setVisibility(View.VISIBLE);
        if(hint!=null){
            etRemark.setHint(hint);
        }
        return this;
    }

    public void show() {
        // setLayout() must run before show() so visibility reflects every setter called so far.
        setLayout();
        dialog.show();
    }
}
