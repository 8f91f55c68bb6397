/*
 * Abstract base for centered, content-sized dialogs built from a layout id. The constructor
 * inflates the layout, creates the Dialog with the FYHDialogTheme style, then calls initView and
 * initData in that order. These calls run during base construction, before any subclass field
 * initializers. show makes the content wrap its size. When the context is a BaseActivity, show
 * also adds a bottom margin equal to its status bar height, then shows the dialog.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;

/**
 * 通用Dialog抽象类
 */
public abstract class CommonDialog1 {

    /**
     * Subclasses look up their child views in this view from initView, which runs right after it
     * is inflated.
     */
    protected View contentView;
    private Context context;
    private Dialog dialog;

    public CommonDialog1(Context context, int layoutId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        initWindow();
        initView();
        initData();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 初始化Dialog，并设置style和content。
     */
    protected void initWindow() {
        // An override must call super. The private dialog field is assigned only here, and every
        // other method except getContentView uses it.
        dialog = new Dialog(context, R.style.FYHDialogTheme);
        dialog.setContentView(contentView);
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }

        return false;
    }

    /**
     * 加载初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化界面控件
     */
    protected abstract void initView();

    /**
     * 设置是否可触摸取消
     */
    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    /**
     * 按屏幕宽度的比例设置Dialog的宽度
     */
    public void setDialogWidth(float width) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // Example: 0.85 on a 1080 px display gives 918 px. The window height is left as it already
        // was.
        lp.width = (int) (display.getWidth() * width);
        lp.gravity = Gravity.CENTER;


        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 展示dialog
     */
    public void show() {
        // The cast relies on setContentView having placed contentView in the window's FrameLayout
        // content parent, which gives it FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            BaseActivity context = (BaseActivity) this.context;
            // Only a BaseActivity context supplies this height. Any other context keeps the bottom
            // margin the params already had.
            params.bottomMargin = context.getStatusBarHeight();
        }
        contentView.setLayoutParams(params);
        dialog.show();
    }
}
