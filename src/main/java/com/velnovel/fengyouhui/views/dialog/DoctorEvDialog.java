/*
 * Shows a bottom-anchored, full-width dialog with two text fields, each limited to 300 characters
 * and paired with a live counter. showContentDialog shows the dialog and then fills both fields
 * from the CommentDoctorAct. The dismiss override hands both texts back through saveInputs. The
 * close button and the OK button both dismiss, so either one saves the current input.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.message.CommentDoctorAct;
import com.velnovel.fengyouhui.utils.ToastUtil;

public class DoctorEvDialog extends Dialog implements View.OnClickListener {
    private EditText et_msg1;
    private EditText et_msg2;
    private TextView tv_nuber_show1;
    private TextView tv_nuber_show2;
    private ImageView iv_closed;
    private TextView tv_dialog_ok;
    private View.OnClickListener mAlbumClickListener;
    private View.OnClickListener mCameraClickListener;
    private CommentDoctorAct commentDoctorAct;

    /**
     * Delegates to the private constructor with the DoctorDialog theme and keeps the activity for
     * toasts, saving and prefilling. The activity is stored before onCreate can run, since
     * onCreate only runs when the dialog is first shown.
     */
    public DoctorEvDialog(CommentDoctorAct commentDoctorAct) {
        this(commentDoctorAct, R.style.DoctorDialog);
        this.commentDoctorAct = commentDoctorAct;
    }

    private DoctorEvDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_doctor_ev_layout);
        //获取Dialog对应的Window，设置属性
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        //设置显示在底部
        params.gravity = Gravity.BOTTOM;
        // Applies the changed gravity to the window so the dialog sits at the bottom of the
        // screen.
        this.onWindowAttributesChanged(params);
        //设置宽度全屏
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView()
    {
        et_msg1 = findViewById(R.id.et_msg1);
        et_msg2 = findViewById(R.id.et_msg2);
        tv_nuber_show1 = findViewById(R.id.tv_nuber_show1);
        tv_nuber_show2 = findViewById(R.id.tv_nuber_show2);

        iv_closed = findViewById(R.id.iv_closed);
        iv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_dialog_ok = findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // LengthFilter stops the field from accepting text past 300 characters, whether typed or
        // pasted.
        et_msg1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        et_msg2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        et_msg1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                // Redraws the counter after each edit; for example, 12 characters show as
                // "12/300".
                tv_nuber_show1.setText(et_msg1.getText().toString().length() + "/" + 300);
                if (et_msg1.getText().toString().length() > 300) {
                    ToastUtil.show(commentDoctorAct, "最多可输入300字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_msg2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                // Same counter logic as the first field, applied to the second field and its own
                // counter.
                tv_nuber_show2.setText(et_msg2.getText().toString().length() + "/" + 300);
                if (et_msg2.getText().toString().length() > 300) {
                    ToastUtil.show(commentDoctorAct, "最多可输入300字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Saving runs only when an activity is set. The texts are handed over before
        // super.dismiss, so both the close button and the OK button hand back whatever is
        // currently typed.
        if (commentDoctorAct!=null){
            commentDoctorAct.saveInputs(et_msg1.getText().toString(),et_msg2.getText().toString());
        }
        super.dismiss();
    }

    public EditText getEt_msg1() {
        return et_msg1;
    }

    public EditText getEt_msg2() {
        return et_msg2;
    }

    /**
     * Runs the camera or album callback, if one is set, before dismissing for those view ids. The
     * cancel id only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_content_dialog_camera:
                if (mCameraClickListener != null) {
                    mCameraClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.llt_content_dialog_album:
                if (mAlbumClickListener != null) {
                    mAlbumClickListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.tv_content_dialog_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Returns this so the setter can be chained with setAlbumClickListener.
     */
    public DoctorEvDialog setCameraClickListener(View.OnClickListener cameraClickListener) {
        mCameraClickListener = cameraClickListener;
        return this;
    }

    public DoctorEvDialog setAlbumClickListener(View.OnClickListener albumClickListener) {
        mAlbumClickListener = albumClickListener;
        return this;
    }
    /**
     * show() must come first: it triggers onCreate, which is where initView finds et_msg1 and
     * et_msg2. Only after that can the fields be filled from the activity's saved evaluation and
     * suggestion texts.
     */
    public void showContentDialog() {
        show();
        et_msg1.setText(String.valueOf(commentDoctorAct.getEvaluationText()));
        et_msg2.setText(String.valueOf(commentDoctorAct.getSuggestText()));
    }
}
