/*
 * Builds and shows a two-button tip dialog as a fragment. Builder collects the title, content,
 * button labels, color resource ids and hide flags. prepareArguments packs them into a Bundle, and
 * show creates the fragment through newInstance. show then hands the listener, activity,
 * touch-outside flag and margin straight to the instance and shows it centered through the
 * activity's fragment manager. When the base class asks for the view, convertView reads the Bundle
 * back, fills or hides the views, and wires both buttons to the listener with BTN_LEFT or
 * BTN_RIGHT.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BleTipDialog extends BaseDialogFragment {

    /**
     * Bundle keys shared by Builder.prepareArguments and convertView; a value stored under one key
     * must be read back with the same key and type.
     */
    private static final String ARG_CONTENT = "content";
    private static final String ARG_TITLE = "title";
    private static final String ARG_LEFT_BUTTON = "left_button";
    private static final String ARG_RIGHT_BUTTON = "right_button";
    private static final String ARG_TITLE_COLOR = "title_color";
    private static final String ARG_CONTENT_COLOR = "content_color";
    private static final String ARG_LEFT_BUTTON_COLOR = "left_button_color";
    private static final String ARG_RIGHT_BUTTON_COLOR = "right_button_color";
    private static final String ARG_CONTENT_LEFT_GRAVITY = "ARG_CONTENTLEFT_GRITY";
    /**
     * A true value under this key or under ARG_RIGHT_BUTTON_SHOW hides that button in convertView;
     * Builder.hideLeftButton and hideRightButton set them.
     */
    private static final String ARG_LEFT_BUTTON_SHOW = "left_button_SHOW";
    private static final String ARG_RIGHT_BUTTON_SHOW = "right_button_SHOW";

    private TextView title, content, btLeft, btRight;

    /**
     * Set only by Builder.show and never from the arguments; when it is null, a button tap only
     * records the click.
     */
    private OnClickListener onClickListener;
    /**
     * Set only by Builder.show; convertView resolves color resource ids through it, so it must be
     * non-null whenever any color other than -1 was given.
     */
    private FragmentActivity activity;

    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_ontouchoutside";

    /**
     * Create Builder
     */
    public static Builder createBuilder(FragmentActivity context) {
        return new Builder(context);
    }


    /**
     * Attaches the argument Bundle, normally from Builder.prepareArguments; the listener and
     * activity are not in it and must be set separately, as Builder.show does.
     */
    public static BleTipDialog newInstance(Bundle args) {
        BleTipDialog fragment = new BleTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought back by the system (rotation, restored process), the dialog has no listener and
        // no activity, so it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_common_layout;
    }

    /**
     * Divider between the two buttons; convertView hides it only when the left-button hide flag is
     * true.
     */
    private View centerLine;

    @Override
    public void convertView(DialogViewHolder holder, BaseDialogFragment dialogFragment) {
        // getString with a default returns "" both for a missing key and for a stored null, so a
        // title or content never set on the Builder ends up empty and is hidden by the checks
        // below.
        Bundle args = getArguments();
        title = holder.getView(R.id.tv_title);
        content = holder.getView(R.id.tv_con);
        btLeft = holder.getView(R.id.btn_left);
        btRight = holder.getView(R.id.btn_right);
        title.setText(args.getString(ARG_TITLE, ""));
        centerLine = holder.getView(R.id.vertical_divider);

        title.setVisibility(TextUtils.isEmpty(args.getString(ARG_TITLE, "")) ? View.GONE : View.VISIBLE);
        content.setText(args.getString(ARG_CONTENT, ""));
        content.setVisibility(TextUtils.isEmpty(args.getString(ARG_CONTENT, "")) ? View.GONE : View.VISIBLE);
        btLeft.setText(args.getString(ARG_LEFT_BUTTON, ""));
        // Example: hideRightButton(true) stores true here, so the right button becomes GONE; with
        // false the layout's own visibility is kept.
        if (args.getBoolean(ARG_RIGHT_BUTTON_SHOW, false)) {
            btRight.setVisibility(View.GONE);
        }
        if (args.getBoolean(ARG_LEFT_BUTTON_SHOW, false)) {
            btLeft.setVisibility(View.GONE);
        }
        btRight.setText(args.getString(ARG_RIGHT_BUTTON, ""));

        // -1 is the Builder's "no color" value, and any other number is used as a color resource
        // id. Example: if setTitleColor was never called, -1 is stored and the title keeps the
        // layout's color.
        if (args.getInt(ARG_TITLE_COLOR, -1) != -1) {
            title.setTextColor(activity.getResources().getColor(args.getInt(ARG_TITLE_COLOR)));
        }
        if (args.getInt(ARG_CONTENT_COLOR, -1) != -1) {
            content.setTextColor(activity.getResources().getColor(args.getInt(ARG_CONTENT_COLOR)));
        }
        if (args.getInt(ARG_LEFT_BUTTON_COLOR, -1) != -1) {
            btLeft.setTextColor(activity.getResources().getColor(args.getInt(ARG_LEFT_BUTTON_COLOR)));
        }
        if (args.getInt(ARG_RIGHT_BUTTON_COLOR, -1) != -1) {
            btRight.setTextColor(activity.getResources().getColor(args.getInt(ARG_RIGHT_BUTTON_COLOR)));
        }
        // The one-argument getBoolean defaults to false, so the content keeps the layout's gravity
        // unless setContentGrity(true) was called.
        if (args.getBoolean(ARG_CONTENT_LEFT_GRAVITY)) {
            content.setGravity(Gravity.LEFT);
        }

        // Neither button dismisses the dialog here; the listener receives this fragment and the
        // button index and must dismiss it itself if needed. The tracking call runs after the
        // listener.
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(BleTipDialog.this, OnClickListener.BTN_LEFT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (args.getBoolean(ARG_LEFT_BUTTON_SHOW)) {
            centerLine.setVisibility(View.GONE);
        }
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(BleTipDialog.this, OnClickListener.BTN_RIGHT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Single callback for both buttons; which is BTN_LEFT (0) or BTN_RIGHT (1).
     */
    public interface OnClickListener {
        int BTN_LEFT = 0;
        int BTN_RIGHT = 1;

        void onClick(DialogFragment dialog, int which);
    }

    /**
     * Every setter returns this, and only show builds a dialog. Fields left untouched reach the
     * Bundle as null text, -1 color or false flag.
     */
    public static class Builder {

        private String titleRes;
        private int titleColor = -1;
        private String contentRes;
        private int contentColor = -1;
        private String leftRes;
        private int leftColor = -1;
        private String rightRes;
        private int rightColor = -1;
        private boolean leftGrity;
        private boolean hideLeft;
        private boolean hideRight;

        private OnClickListener onClickListener;
        private FragmentActivity mContext;
        private FragmentManager mFragmentManager;
        private int margin = 0;

        private boolean mCancelableOnTouchOutside;

        /**
         * A null context leaves mFragmentManager null; show then returns a dialog that is never
         * displayed.
         */
        public Builder(FragmentActivity context) {
            this.mContext = context;
            if (this.mContext != null) {
                mFragmentManager = context.getSupportFragmentManager();
            }
        }

        /**
         * 隐藏左边按钮
         */
        public Builder hideLeftButton(boolean saturday) {
            this.hideLeft = saturday;
            return this;
        }

        /**
         * 隐藏右边按钮
         */
        public Builder hideRightButton(boolean saturday) {
            this.hideRight = saturday;
            return this;
        }

        /**
         * Builds a new Bundle on each call from every Builder field except the listener, activity
         * and margin. show uses it, and it can also be passed to newInstance directly.
         */
        public Bundle prepareArguments() {
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, titleRes);
            args.putInt(ARG_TITLE_COLOR, titleColor);
            args.putString(ARG_CONTENT, contentRes);
            args.putInt(ARG_CONTENT_COLOR, contentColor);
            args.putString(ARG_LEFT_BUTTON, leftRes);
            args.putInt(ARG_LEFT_BUTTON_COLOR, leftColor);
            args.putInt(ARG_RIGHT_BUTTON_COLOR, rightColor);
            args.putString(ARG_RIGHT_BUTTON, rightRes);
            args.putBoolean(ARG_RIGHT_BUTTON_SHOW, hideRight);
            args.putBoolean(ARG_LEFT_BUTTON_SHOW, hideLeft);
            args.putBoolean(ARG_CONTENT_LEFT_GRAVITY, leftGrity);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);

            return args;
        }

        /**
         * Set dialog cancelable on touch outside
         *
         * @param cancelable whether the dialog should be canceled when touched
         *                   outside the window
         */
        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }


        public Builder setContent(String content) {
            this.contentRes = content;
            return this;
        }


        public Builder setLeftButtonColor(int colorResId) {
            leftColor = colorResId;
            return this;
        }

        public Builder setLeftButtonTitle(String buttonTitleResId) {
            leftRes = buttonTitleResId;
            return this;
        }

        public Builder setListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }


        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setRightButtonColor(int colorResId) {
            rightColor = colorResId;
            return this;
        }

        public Builder setRightButtonTitle(String buttonTitleResId) {
            rightRes = buttonTitleResId;
            return this;
        }

        /**
         * 是否改变为左对齐
         */
        public Builder setContentGrity(boolean gravity) {
            leftGrity = gravity;
            return this;
        }

        public Builder setTitle(String title) {
            this.titleRes = title;
            return this;
        }

        public Builder setTitleColor(int colorResId) {
            this.titleColor = colorResId;
            return this;
        }

        public Builder setContentColor(int colorResId) {
            this.contentColor = colorResId;
            return this;
        }

        /**
         * The arguments come first through newInstance, then the in-memory fields, then the
         * base-class settings, and the fragment is shown only after that, so the listener and
         * activity are already in place when convertView runs.
         */
        public BleTipDialog show() {
            BleTipDialog dialog = newInstance(prepareArguments());
            dialog.onClickListener = onClickListener;
            dialog.activity = mContext;
            dialog.setOutCancel(mCancelableOnTouchOutside);
            dialog.setMargin(margin);
            if (mFragmentManager != null) {
                dialog
                        .setGravity(Gravity.CENTER)
                        .show(mFragmentManager);
            }
            return dialog;
        }
    }
}
