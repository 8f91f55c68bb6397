/*
 * A bottom-anchored, full-width sheet with a title, a cancel button, a finish option and an
 * optional stop option. showType decides in initView whether the stop option and its divider
 * appear. Callers chain the listener setters, then call showDialog, which shows the dialog and
 * fills in the title. Each option runs its listener, if set, and then dismisses.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoSelectorDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private TextView tvDialogVideoStop;
    private TextView tvDialogVideoFinish;
    /**
     * Only the value 1 shows the stop option and its divider; every other value hides both.
     */
    private int showType = 1;
    private String showText;
    private TextView mTvCancel;
    private View.OnClickListener mCameraClickListener;
    private View.OnClickListener mAlbumClickListener;
    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 分割线
     */
    private View view_line;

    private VideoSelectorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        tvDialogVideoStop = findViewById(R.id.tv_dialog_video_stop);
        tvDialogVideoFinish = findViewById(R.id.tv_dialog_video_finish);
        mTvCancel = findViewById(R.id.tv_cancel);
        tv_title = findViewById(R.id.tv_title);
        view_line = findViewById(R.id.view_line);

        mTvCancel.setOnClickListener(this);
        tvDialogVideoStop.setOnClickListener(this);
        tvDialogVideoFinish.setOnClickListener(this);
        if (showType == 1) {
            view_line.setVisibility(View.VISIBLE);
            tvDialogVideoStop.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
            tvDialogVideoStop.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The finish option calls mAlbumClickListener and the stop option calls
        // mCameraClickListener. Each listener runs before dismiss, so it executes while the dialog
        // is still showing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_video_finish:
                if (mAlbumClickListener != null) {
                    mAlbumClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tv_dialog_video_stop:
                if (mCameraClickListener != null) {
                    mCameraClickListener.onClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_selector);
        // Gravity BOTTOM plus MATCH_PARENT width make the dialog a sheet across the bottom of the
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }


    /**
     * showText may be null; showDialog then shows the text "null" because it passes the value
     * through String.valueOf.
     */
    public VideoSelectorDialog(Activity context, int showType, String showText) {
        this(context, R.style.dialog_buttom);
        this.context = context;
        this.showType = showType;
        this.showText = showText;
    }

    /**
     * 点击完成
     */
    public VideoSelectorDialog setFinishClickListener(View.OnClickListener listener) {
        this.mAlbumClickListener = listener;
        return this;
    }

    /**
     * 点击停止
     */
    public VideoSelectorDialog setStopClickListener(View.OnClickListener listener) {
        this.mCameraClickListener = listener;
        return this;
    }

    /**
     * The title is set after show() because the first show runs onCreate, which is where tv_title
     * is found; setting it earlier would reach a null view.
     */
    public void showDialog() {
        this.show();
        tv_title.setText(String.valueOf(showText));
    }

}
