/*
 * Builds and shows two-button modal dialogs from a shared singleton that holds no other state.
 * Each builder defines a local BaseDialog subclass that captures the caller's arguments, so
 * initViews and initListeners later read the same text, colors and callbacks. A builder constructs
 * the dialog with its layout and makes it non-cancelable. It starts a 150 ms scale-in on the
 * dialog's background when that view is already bound, sets a 0.75 width ratio and shows the
 * dialog. Setup fills the title, message and buttons, hiding any whose text is null or empty, and
 * registers a one-shot layout listener that compares the measured message height with 40% of the
 * display height to toggle an extra content view. A button click scales the background out, runs
 * the caller's listener if one was given, records the click with the analytics helper and
 * dismisses the dialog 150 ms later.
 */
package com.dratezo.model_dialog.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dratezo.model_dialog.R;
import com.dratezo.model_dialog.dialog.anim.AnimationHelper;
import com.dratezo.model_dialog.dialog.base.BaseDialog;
import com.dratezo.model_dialog.dialog.view.TanXingScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Singleton that builds and shows two-button modal dialogs. Both builders return a dialog that is
 * already shown. Each dialog keeps its own background view.
 */
public class ModelDialogManager {

    /**
     * Created lazily by getInstance and never reset. The manager keeps no per-dialog state, so one
     * instance serves every call.
     */
    private static ModelDialogManager instance = null;

    public static ModelDialogManager getInstance() {
        // 使用双重检查锁实现的单例
        if (instance == null) {
            // The outer null check skips locking once the instance exists. The inner check stops a
            // thread that was blocked on the lock from creating a second instance after another
            // thread has already set it.
            synchronized (ModelDialogManager.class) {
                if (instance == null) {
                    instance = new ModelDialogManager();
                }
            }
        }
        return instance;
    }





    //                           ==================== 内容区域可滚动(方法一) ====================

    /***
     *
     * @param context             上下文
     * @param title               标题
     * @param message             内容
     * @param centerFlag          是否居中
     * @param btLeftText          左边按钮
     * @param btLefColorCode      左边按钮颜色码
     * @param btRightText         右边按钮
     * @param btRightColorCode    右边按钮颜色码
     * @param btLeftOnClick       左边按钮响应事件
     * @param btRightOnClick      右边按钮响应事件
     * @return                    已显示的弹窗
     */
    public BaseDialog createScrollableDialog(Context context, String title, String message, boolean centerFlag, String btLeftText
            , String btLefColorCode, String btRightText, String btRightColorCode, View.OnClickListener btLeftOnClick, View.OnClickListener btRightOnClick) {

        // 局部类: 捕获的参数在父类构造之前就已赋值
        class ScrollableDialog extends BaseDialog {

//                           ==================== 模型框控件&事件(视情况而定) ====================
            private TextView titleView;
            /**
             * Bound in initViews and null before that. The height listener reads it through the
             * dialog reference it holds.
             */
            TextView contentTextView;
            private TextView leftButton;
            private TextView rightButton;
            private View lineView;
            /**
             * Its layout height is set in initViews to 40% of the display height, the same bound
             * the height listener compares the message against.
             */
            private TanXingScrollView scrollView;
            /**
             * Shown only when the message's measured height is greater than the 40% bound minus
             * one pixel, and hidden otherwise. It is left untouched when the message is empty,
             * because no listener is registered then.
             */
            View contentBgView;
            /**
             * Target of both the entry scale-in and the exit scale-out animations. Each click
             * listener reads it from its own dialog.
             */
            LinearLayout dialogBackground;


            ScrollableDialog(Context dialogContext, int layoutResID) {
                super(dialogContext, layoutResID);
            }


//    ==================== function: 初始化控件 ====================
            @Override
            protected void initViews() {
                // 初始化当前 Dialog 所有控件
                View contentView = getContentView();
                scrollView = contentView.findViewById(R.id.scrollView);
                // Each dialog keeps its own background, so click handlers animate the dialog that
                // was clicked.
                dialogBackground = contentView.findViewById(R.id.ll_dialog_bg);
                titleView = contentView.findViewById(R.id.tv_title);
                contentTextView = contentView.findViewById(R.id.tv_content);
                contentBgView = contentView.findViewById(R.id.tv_content_bg);
                leftButton = contentView.findViewById(R.id.bt_life);
                rightButton = contentView.findViewById(R.id.bt_right);
                lineView = contentView.findViewById(R.id.iv_line);

                // 内容可滚动, 右边按钮字体, 滚动区域高度为屏幕高度的 40%
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // ScrollingMovementMethod lets the text view scroll its own text when it holds
                // more lines than fit in its height.
                contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Loads fonts/DIN-Medium.ttf from the app assets on each dialog build and applies
                // it to the right button only; the left button keeps the font from the layout.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "DIN-Medium" + ".ttf");
                rightButton.setTypeface(typeface);
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                // Example: on a 2000 px tall display the scroll area becomes (int)(2000 * 0.4) =
                // 800 px. The value is written into the params object returned by getLayoutParams.
                layoutParams.height = (int) (windowManager.getDefaultDisplay().getHeight() * 0.4);
            }


            // ====================== function: 初始化控件值 && 事件监听 ====================
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            protected void initListeners() {
                // 设置标题
                if (title != null && !TextUtils.isEmpty(title)) {
                    // Runs only for a title with at least one character. A null or empty title
                    // takes the else branch, which hides the title and gives the message the
                    // larger dp30 top margin instead of dp10.
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                    // The cast assumes tv_content's parent in layout_model_dialog is a
                    // LinearLayout; any other parent type makes it throw ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
                    layoutParams.topMargin = (int) (context.getResources().getDimension(R.dimen.dp10));
                    contentTextView.setLayoutParams(layoutParams);
                } else {
                    titleView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentTextView.getLayoutParams();
                    layoutParams.topMargin = (int) (context.getResources().getDimension(R.dimen.dp30));
                    contentTextView.setLayoutParams(layoutParams);
                }
                // 设置内容
                if (message != null && !TextUtils.isEmpty(message)) {
                    // Gravity is CENTER when centerFlag is true and START otherwise. The height
                    // check is registered only in this branch, so with no message contentBgView
                    // keeps the visibility the layout gives it.
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setText(message);
                    contentTextView.setGravity(centerFlag ? Gravity.CENTER : Gravity.START);
                    // A layout listener is needed because the text view's measured height is not
                    // yet computed while the dialog is being set up.
                    contentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightListener(this));
                } else {
                    contentTextView.setVisibility(View.GONE);
                }
                // 设置左右按钮
                if (btLeftText != null && !TextUtils.isEmpty(btLeftText)) {
                    // Color.parseColor accepts forms such as #RRGGBB and throws
                    // IllegalArgumentException for any other non-empty string, so a bad color code
                    // makes setup fail. An empty or null code falls back to #333333 for the left
                    // button and #2173F9 for the right.
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(btLeftText);
                    if (btLefColorCode != null && !TextUtils.isEmpty(btLefColorCode)) {
                        leftButton.setTextColor(Color.parseColor(btLefColorCode));
                    } else {
                        // 默认字体颜色
                        leftButton.setTextColor(Color.parseColor("#333333"));
                    }
                } else {
                    // Hiding either button also hides the divider, so the divider is visible only
                    // when both buttons have text.
                    leftButton.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                if (btRightText != null && !TextUtils.isEmpty(btRightText)) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(btRightText);
                    if (btRightColorCode != null && !TextUtils.isEmpty(btRightColorCode)) {
                        rightButton.setTextColor(Color.parseColor(btRightColorCode));
                    } else {
                        // 默认字体颜色
                        rightButton.setTextColor(Color.parseColor("#2173F9"));
                    }
                } else {
                    rightButton.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                // Listeners are attached even to hidden buttons, but a GONE view gets no taps, so
                // they only fire for visible ones.
                leftButton.setOnClickListener(new LeftButtonClickListener(this));
                rightButton.setOnClickListener(new RightButtonClickListener(this));
            }


            // ====================== class (按钮点击) ====================
            // 左右 Button 内部类
            class LeftButtonClickListener implements View.OnClickListener {
                /**
                 * Holds the owning dialog so that the animation and the delayed dismiss act on the
                 * dialog that was clicked, even when several dialogs from this manager are open.
                 */
                private final ScrollableDialog scrollableDialog;
                LeftButtonClickListener(ScrollableDialog scrollableDialog) {
                    this.scrollableDialog = scrollableDialog;
                }
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The 150 ms scale-out and the 150 ms delay match, so dismiss runs once the
                    // exit animation has had its full time. new Handler() binds to the looper of
                    // the calling thread, here the main thread that delivers clicks.
                    AnimationHelper.scaleOut(context, scrollableDialog.dialogBackground, 150L);
                    new Handler().postDelayed(new DismissRunnable(this), 150L);
                    // The caller's listener runs right away, while the dialog is still showing and
                    // before the posted dismiss. With a null listener the button just closes the
                    // dialog.
                    if (btLeftOnClick != null) {
                        btLeftOnClick.onClick(v);
                    }
                    // Reports the click to the Sensors Data analytics SDK after the caller's
                    // handler has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
                /**
                 * Created anew on each click; it dismisses the dialog held by the listener that
                 * posted it.
                 */
                class DismissRunnable implements Runnable {
                    private final LeftButtonClickListener clickListener;
                    DismissRunnable(LeftButtonClickListener clickListener) {
                        this.clickListener = clickListener;
                    }
                    @Override
                    public void run() {
                        clickListener.scrollableDialog.dismiss();
                    }
                }
            }

            /**
             * Same sequence as the left listener (scale-out, delayed dismiss, caller callback,
             * tracking), but it forwards to btRightOnClick.
             */
            class RightButtonClickListener implements View.OnClickListener {
                private final ScrollableDialog scrollableDialog;
                RightButtonClickListener(ScrollableDialog scrollableDialog) {
                    this.scrollableDialog = scrollableDialog;
                }
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AnimationHelper.scaleOut(context, scrollableDialog.dialogBackground, 150L);
                    new Handler().postDelayed(new DismissRunnable(this), 150L);
                    if (btRightOnClick != null) {
                        btRightOnClick.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
                class DismissRunnable implements Runnable {
                    private final RightButtonClickListener clickListener;
                    DismissRunnable(RightButtonClickListener clickListener) {
                        this.clickListener = clickListener;
                    }
                    @Override
                    public void run() {
                        clickListener.scrollableDialog.dismiss();
                    }
                }

            }


            // 实现判断内容高度的监听器
            class ScrollHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
                /**
                 * Holds the dialog whose content height is checked, so the toggle applies to that
                 * dialog's own contentBgView.
                 */
                private final ScrollableDialog scrollableDialog;
                ScrollHeightListener(ScrollableDialog scrollableDialog) {
                    this.scrollableDialog = scrollableDialog;
                }
                @SuppressLint("SetTextI18n")
                @Override
                public void onGlobalLayout() {
                    // 移除监听器，避免内存泄露
                    // 获取 textView的高度
                    scrollableDialog.contentTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Removing the listener first makes this check run once, on the first global
                    // layout after registration. Example: on a 2000 px display the bound is 800 -
                    // 1 = 799. A message measuring 800 px or more shows contentBgView, and one
                    // measuring 799 px or less hides it.
                    int height = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 0.4) - 1;
                    if (height < scrollableDialog.contentTextView.getMeasuredHeight()) {
                        scrollableDialog.contentBgView.setVisibility(View.VISIBLE);
                    } else {
                        scrollableDialog.contentBgView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The local class passes the layout to BaseDialog. Captured arguments are already assigned
        // when the superclass constructor runs, so any setup it triggers can read them.
        ScrollableDialog scrollableDialog = new ScrollableDialog(context, R.layout.layout_model_dialog);
        // With cancel turned off, the button handlers above are the only dismiss path this code
        // provides.
        scrollableDialog.setCancelable(false);
        // This animates the dialog's own background. It is null only if initViews has not run,
        // and then there is no entry animation.
        if (scrollableDialog.dialogBackground != null) {
            AnimationHelper.scaleIn(context, scrollableDialog.dialogBackground, 150L);
        }
        scrollableDialog.setWidthRatio(0.75f);
        // The builder returns only after show(), so callers get a dialog that is already on screen
        // and can keep the reference to dismiss it themselves.
        scrollableDialog.show();
        return scrollableDialog;
    }


    //                           ==================== 内容区域不可滚动(方法二) ====================
    /***
     *
     * @param context             上下文
     * @param title               标题
     * @param message             内容
     * @param centerFlag          是否居中
     * @param btLeftText          左边按钮
     * @param btLefColorCode      左边按钮颜色码
     * @param btRightText         右边按钮
     * @param btRightColorCode    右边按钮颜色码
     * @param btLeftOnClick       左边按钮响应事件
     * @param btRightOnClick      右边按钮响应事件
     * @return                    已显示的弹窗
     */
    public BaseDialog createMessageDialog(Context context, String title, String message, boolean centerFlag, String btLeftText
            , String btLefColorCode, String btRightText, String btRightColorCode, View.OnClickListener btLeftOnClick, View.OnClickListener btRightOnClick) {

        // 局部类: 捕获的参数在父类构造之前就已赋值
        class MessageDialog extends BaseDialog {

//                           ==================== 模型框控件&事件(视情况而定) ====================
            private TextView titleView;
            /**
             * Same role as in the scrollable dialog. This variant has no scroll view field, and
             * this code sets no container height.
             */
            TextView contentTextView;
            private TextView leftButton;
            private TextView rightButton;
            private View lineView;
            View contentBgView;
            LinearLayout dialogBackground;


            MessageDialog(Context dialogContext, int layoutResID) {
                super(dialogContext, layoutResID);
            }


//    ==================== function: 初始化控件 ====================
            @Override
            protected void initViews() {
                // 初始化当前 Dialog 所有控件
                View contentView = getContentView();
                // Each dialog keeps its own background, so click handlers animate the dialog that
                // was clicked.
                dialogBackground = contentView.findViewById(R.id.ll_dialog_bg);
                titleView = contentView.findViewById(R.id.tv_title);
                contentTextView = contentView.findViewById(R.id.tv_content);
                contentBgView = contentView.findViewById(R.id.tv_content_bg);
                leftButton = contentView.findViewById(R.id.bt_life);
                rightButton = contentView.findViewById(R.id.bt_right);
                lineView = contentView.findViewById(R.id.iv_line);

                // 内容可滚动, 右边按钮字体
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Same movement method and right-button font as the scrollable variant, but no
                // container is sized to a share of the display here.
                contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "DIN-Medium" + ".ttf");
                rightButton.setTypeface(typeface);
            }


            // ====================== function: 初始化控件值 && 事件监听 ====================
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            protected void initListeners() {
                // 设置标题
                if (title != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                    // The cast assumes tv_content sits in a FrameLayout in
                    // layout_model_dialog_message, unlike the LinearLayout cast in the scrollable
                    // variant. The message is 14 sp with a title and 16 sp without one, since
                    // setTextSize(float) uses scaled-pixel units.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentTextView.getLayoutParams();
                    layoutParams.topMargin = (int) (context.getResources().getDimension(R.dimen.dp10));
                    contentTextView.setTextSize(14f);
                    contentTextView.setLayoutParams(layoutParams);
                } else {
                    titleView.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentTextView.getLayoutParams();
                    layoutParams.topMargin = (int) (context.getResources().getDimension(R.dimen.dp30));
                    contentTextView.setTextSize(16f);
                    contentTextView.setLayoutParams(layoutParams);
                }
                // 设置内容
                if (message != null && !TextUtils.isEmpty(message)) {
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setText(message);
                    contentTextView.setGravity(centerFlag ? Gravity.CENTER : Gravity.START);
                    // Same one-shot height check as the scrollable dialog, registered only when
                    // there is a message to measure.
                    contentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentHeightListener(this));
                } else {
                    contentTextView.setVisibility(View.GONE);
                }
                // 设置左右按钮
                if (btLeftText != null && !TextUtils.isEmpty(btLeftText)) {
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(btLeftText);
                    if (btLefColorCode != null && !TextUtils.isEmpty(btLefColorCode)) {
                        leftButton.setTextColor(Color.parseColor(btLefColorCode));
                    } else {
                        // 默认字体颜色
                        leftButton.setTextColor(Color.parseColor("#333333"));
                    }
                } else {
                    leftButton.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                if (btRightText != null && !TextUtils.isEmpty(btRightText)) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(btRightText);
                    if (btRightColorCode != null && !TextUtils.isEmpty(btRightColorCode)) {
                        rightButton.setTextColor(Color.parseColor(btRightColorCode));
                    } else {
                        // 默认字体颜色
                        rightButton.setTextColor(Color.parseColor("#2173F9"));
                    }
                } else {
                    rightButton.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                // As in the scrollable dialog, both listeners are set regardless of visibility,
                // and a click animates and dismisses only this MessageDialog.
                leftButton.setOnClickListener(new LeftButtonClickListener(this));
                rightButton.setOnClickListener(new RightButtonClickListener(this));
            }


            // ====================== class (按钮点击) ====================
            // 左右 Button 内部类
            class LeftButtonClickListener implements View.OnClickListener {
                private final MessageDialog messageDialog;
                LeftButtonClickListener(MessageDialog messageDialog) {
                    this.messageDialog = messageDialog;
                }
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Exit animation and dismiss delay are both 150 ms, the same timing as the
                    // scrollable dialog's buttons.
                    AnimationHelper.scaleOut(context, messageDialog.dialogBackground, 150L);
                    new Handler().postDelayed(new DismissRunnable(this), 150L);
                    if (btLeftOnClick != null) {
                        btLeftOnClick.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
                class DismissRunnable implements Runnable {
                    private final LeftButtonClickListener clickListener;
                    DismissRunnable(LeftButtonClickListener clickListener) {
                        this.clickListener = clickListener;
                    }
                    @Override
                    public void run() {
                        clickListener.messageDialog.dismiss();
                    }
                }
            }

            class RightButtonClickListener implements View.OnClickListener {
                private final MessageDialog messageDialog;
                RightButtonClickListener(MessageDialog messageDialog) {
                    this.messageDialog = messageDialog;
                }
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AnimationHelper.scaleOut(context, messageDialog.dialogBackground, 150L);
                    new Handler().postDelayed(new DismissRunnable(this), 150L);
                    if (btRightOnClick != null) {
                        btRightOnClick.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
                class DismissRunnable implements Runnable {
                    private final RightButtonClickListener clickListener;
                    DismissRunnable(RightButtonClickListener clickListener) {
                        this.clickListener = clickListener;
                    }
                    @Override
                    public void run() {
                        clickListener.messageDialog.dismiss();
                    }
                }

            }


            // 实现判断内容高度的监听器
            class ContentHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
                private final MessageDialog messageDialog;
                ContentHeightListener(MessageDialog messageDialog) {
                    this.messageDialog = messageDialog;
                }
                @SuppressLint("SetTextI18n")
                @Override
                public void onGlobalLayout() {
                    // 移除监听器，避免内存泄露
                    // 获取 textView的高度
                    messageDialog.contentTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The bound is again 40% of the display height minus one pixel, though nothing
                    // in this dialog sizes a view to that height. For a 1600 px display it is
                    // (int)(1600 * 0.4) - 1 = 639.
                    int height = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 0.4) - 1;
                    if (height < messageDialog.contentTextView.getMeasuredHeight()) {
                        messageDialog.contentBgView.setVisibility(View.VISIBLE);
                    } else {
                        messageDialog.contentBgView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Same build sequence as createScrollableDialog but with the message layout. The entry
        // animation is skipped when the background was not bound.
        MessageDialog messageDialog = new MessageDialog(context, R.layout.layout_model_dialog_message);
        messageDialog.setCancelable(false);
        if (messageDialog.dialogBackground != null) {
            AnimationHelper.scaleIn(context, messageDialog.dialogBackground, 150L);
        }
        messageDialog.setWidthRatio(0.75f);
        messageDialog.show();
        return messageDialog;
    }
}
