/*
 * A bottom-anchored, full-width dialog with a close icon and a confirm button whose label is
 * passed to the constructor. onCreate sets the layout and window placement, then initView applies
 * the label and wires both views to onClick. Each view runs its listener, if one is set, and then
 * dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoStartCallDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private String btnMessage;
    /**
     * 取消
     */
    private ImageView iv_dialog_closed;
    /**
     * 确定
     */
    private TextView tv_ok;

    private View.OnClickListener mCameraClickListener;
    private View.OnClickListener mAlbumClickListener;

    private VideoStartCallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        iv_dialog_closed = findViewById(R.id.iv_dialog_closed);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setText(btnMessage);

        iv_dialog_closed.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close icon maps to the stop listener and the confirm button maps to the finish
        // listener. Each listener runs before dismiss, and the click is always reported to the
        // analytics helper.
        switch (v.getId()) {
            case R.id.iv_dialog_closed:
                if (mCameraClickListener != null) {
                    mCameraClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tv_ok:
                if (mAlbumClickListener != null) {
                    mAlbumClickListener.onClick(v);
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
        setContentView(R.layout.dialog_video_start_call);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }


    /**
     * btnMessage is only applied in initView, so it must be given here; there is no setter to
     * change it later.
     */
    public VideoStartCallDialog(Activity context, String btnMessage) {
        this(context, R.style.dialog_buttom);
        this.context = context;
        this.btnMessage = btnMessage;
    }

    /**
     * 点击完成
     */
    public VideoStartCallDialog setFinishClickListener(View.OnClickListener listener) {
        this.mAlbumClickListener = listener;
        return this;
    }

    /**
     * 点击停止
     */
    public VideoStartCallDialog setStopClickListener(View.OnClickListener listener) {
        this.mCameraClickListener = listener;
        return this;
    }

}
