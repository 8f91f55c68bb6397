/*
 * Shows a full-width dialog docked at the bottom of the screen. Its layout holds two text inputs,
 * a tag flow layout, a title, a counter and a description. The class only finds these views and
 * exposes them through getters, so the caller fills and reads them. Camera and album callbacks are
 * optional and are set through chained setters.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DoctorEvShowDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener mCameraClickListener;
    private View.OnClickListener mAlbumClickListener;
    private EditText et_msg1;
    private EditText et_msg2;
    private TextView tv_ev_desc;
    private TagFlowLayout id_flowlayout;
    private ImageView iv_closed;
    private Context commentDoctorAct;
    private TextView tv_number;
    private TextView tv_title;

    /**
     * This is the public entry point, and the theme is fixed here; the private constructor only
     * forwards to Dialog.
     */
    public DoctorEvShowDialog(Context context) {
        this(context, R.style.CustomAlertDialogStyle);
        this.commentDoctorAct = context;
    }

    private DoctorEvShowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both picker branches call the caller's listener before dismissing, and a missing
        // listener still dismisses. Any other id falls through to tracking only.
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_content_dialog_select_image_from_camera:
                if (mCameraClickListener != null) {
                    mCameraClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tv_content_dialog_select_image_from_album:
                if (mAlbumClickListener != null) {
                    mAlbumClickListener.onClick(v);
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_doctor_comment_content);
        // Gravity is written into the window attributes and applied through
        // onWindowAttributesChanged before setLayout sets the size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /**
     * This only looks views up and sets no text. The tag layout, the counter and the inputs stay
     * as the layout file defines them until the caller uses the getters.
     */
    private void initView() {
        et_msg1 = findViewById(R.id.et_msg1);
        et_msg2 = findViewById(R.id.et_msg2);
        tv_number = findViewById(R.id.tv_number);
        tv_ev_desc = findViewById(R.id.tv_ev_desc);
        id_flowlayout = findViewById(R.id.id_flowlayout);
        iv_closed = findViewById(R.id.iv_closed);
        tv_title = findViewById(R.id.tv_title);
        // The close icon has its own listener, and that listener only dismisses.
        iv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Returns this so both setters and showContentDialog can be chained in one expression.
     */
    public DoctorEvShowDialog setCameraClickListener(View.OnClickListener cameraClickListener) {
        mCameraClickListener = cameraClickListener;
        return this;
    }

    public DoctorEvShowDialog setAlbumClickListener(View.OnClickListener albumClickListener) {
        mAlbumClickListener = albumClickListener;
        return this;
    }

    public void showContentDialog() {
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * This and the other getters return null until the first show has run onCreate and initView.
     */
    public EditText getEt_msg1() {
        return et_msg1;
    }

    public EditText getEt_msg2() {
        return et_msg2;
    }

    public TagFlowLayout getId_flowlayout() {
        return id_flowlayout;
    }

    public TextView getTv_ev_desc() {
        return tv_ev_desc;
    }

    public TextView getTv_number() {
        return tv_number;
    }

    public TextView getTv_title() {
        return tv_title;
    }
}
