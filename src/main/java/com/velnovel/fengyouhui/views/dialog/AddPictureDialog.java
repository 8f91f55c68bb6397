/*
 * Bottom-anchored, full-width dialog offering camera, album and cancel choices. Callers build it
 * with the public Activity constructor and attach callbacks through the chainable setters.
 * onCreate sets the layout, positions the window and then wires the three TextViews to onClick,
 * which forwards a click to the matching callback and dismisses the dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddPictureDialog extends Dialog implements View.OnClickListener{
    private TextView mTvCamera;
    private TextView mTvAlbum;
    private TextView mTvCancel;
    private View.OnClickListener mCameraClickListener;
    private View.OnClickListener mAlbumClickListener;
    private Activity context;

    /**
     * Only reached through the public constructor, which supplies the CustomDatePickerDialog
     * theme.
     */
    private AddPictureDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Must run after setContentView in onCreate, because findViewById searches the dialog's
     * content and would find nothing earlier.
     */
    private void initView() {
        mTvCamera = findViewById(R.id.tvCamera);
        mTvAlbum = findViewById(R.id.tvAlbum);
        mTvCancel = findViewById(R.id.tvCancel);
        mTvCancel.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Camera and album run their callback before dismissing, and a missing callback is skipped
        // while the dialog still closes; cancel only dismisses.
        switch (v.getId()) {
            case R.id.tvCamera:
                if(mCameraClickListener!=null){
                    mCameraClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tvAlbum:
                if(mAlbumClickListener!=null){
                    mAlbumClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is tracked, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_picture_dialog);
        // Gravity BOTTOM combined with MATCH_PARENT width and WRAP_CONTENT height makes the dialog
        // a sheet along the screen's bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        initView();
    }

    /**
     * 构造方法
     * @param context 上下文
     */
    public AddPictureDialog(Activity context) {
        this(context,R.style.CustomDatePickerDialog);
        this.context=context;
    }


    /**
     * Returns this for chaining. The field is read only at click time, so the callback can be set
     * any time before the user taps.
     */
    public AddPictureDialog setAlbumClickListener(View.OnClickListener mAlbumClickListener) {
        this.mAlbumClickListener = mAlbumClickListener;
        return this;
    }

    public AddPictureDialog setCameraClickListener(View.OnClickListener mCameraClickListener) {
        this.mCameraClickListener = mCameraClickListener;
        return this;
    }
}
