/*
 * Wraps a plain Dialog in a fluent builder for a push-message popup with a title, body text and up
 * to three action buttons. builder() inflates the layout, looks up every view and creates the
 * dialog, so it must be called before any setter or show(); every setter uses fields it fills.
 * Each setter returns this for chaining. Every action button runs the caller's listener first,
 * then dismisses the dialog, then reports the click to the analytics helper.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IMPushDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    private TextView mTvPopupTitle;
    private TextView mTvPopupContent;
    private TextView mTvConsultFyhTeam;
    private TextView mTvContinueWait;
    private TextView mTvCloseDialog;
    private LinearLayout mLlImPushDialog;
    private View mDivider3;
    private int mMessageType;

    /**
     * Only caches the default display; builder() later uses its width to size the popup.
     */
    public IMPushDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public IMPushDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_im_push, null);

        // 获取自定义Dialog布局中的控件
        mLlImPushDialog = view.findViewById(R.id.ll_im_push_dialog);
        mTvConsultFyhTeam = view.findViewById(R.id.tv_consult_fyh_team);
        mTvPopupTitle = view.findViewById(R.id.tv_popup_title);
        mTvPopupContent = view.findViewById(R.id.tv_popup_content);
        mTvContinueWait = view.findViewById(R.id.tv_continue_wait);
        mTvCloseDialog = view.findViewById(R.id.tv_close_dialog);
        mDivider3 = view.findViewById(R.id.divider3);

        // After the dialog is created, the root layout is sized to 75 percent of the display
        // width, with the height following the content. For example, a 1080 px wide display gives
        // 810 px.
        dialog = new Dialog(context, R.style.ImPushDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        mLlImPushDialog.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public IMPushDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public IMPushDialog setCloseDialogListener(String title, final View.OnClickListener listener) {
        // An empty or null title hides both the close button and its divider. The click listener
        // below is attached either way.
        if (!TextUtils.isEmpty(title)) {
            mDivider3.setVisibility(View.VISIBLE);
            mTvCloseDialog.setVisibility(View.VISIBLE);
            mTvCloseDialog.setText(title);
        } else {
            mDivider3.setVisibility(View.GONE);
            mTvCloseDialog.setVisibility(View.GONE);
        }
        mTvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null listener is allowed; the button then only dismisses the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public IMPushDialog setConsultFyhTeamListener(String title, final View.OnClickListener listener) {
        // Unlike the close button, this button is never hidden and shows the title as given, even
        // when it is empty.
        mTvConsultFyhTeam.setText(title);
        mTvConsultFyhTeam.setOnClickListener(new View.OnClickListener() {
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

    public IMPushDialog setContinueWaitListener(String title, final View.OnClickListener listener) {
        // Follows the same order as the other buttons: the caller's listener, then dismiss, then
        // tracking.
        mTvContinueWait.setText(title);
        mTvContinueWait.setOnClickListener(new View.OnClickListener() {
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

    public IMPushDialog setPushDialogContent(String msg) {
        // An empty message keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(msg)) {
            mTvPopupContent.setText(msg);
        }
        return this;
    }

    public IMPushDialog setPushDialogTitle(String title) {
        // An empty title hides the title view entirely instead of leaving blank space.
        if (!TextUtils.isEmpty(title)) {
            mTvPopupTitle.setVisibility(View.VISIBLE);
            mTvPopupTitle.setText(title);
        } else {
            mTvPopupTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置不同的弹窗样式
     * @param messageType
     */
    public IMPushDialog setWindowType(int messageType) {
        // Only the value 73 gives the continue-wait button the first text color; every other value
        // gives it the second.
        this.mMessageType = messageType;
        if (messageType == 73) {
            mTvContinueWait.setTextColor(Color.parseColor("#3F54D4"));
        } else {
            mTvContinueWait.setTextColor(Color.parseColor("#060600"));
        }
        return this;
    }

    public void show() {
        // Requires builder() to have run, since that is where the dialog is created.
        dialog.show();
    }

}
