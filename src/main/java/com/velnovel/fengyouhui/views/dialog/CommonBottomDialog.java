/*
 * Abstract base for full-screen dialogs whose content is inflated from a given layout id. The
 * constructor inflates the view, creates the Dialog with the full-screen animation style, then
 * calls initView and initData in that order. Because these calls happen inside the base
 * constructor, a subclass's own field initializers have not yet run when they execute. show
 * stretches the content view to fill its parent in both directions, then shows the dialog.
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
 * @describe 公用底部弹框
 */

public abstract class CommonBottomDialog {

    /**
     * The view is inflated with a null parent and then set as the dialog content. Subclasses look
     * up their child views in it from initView.
     */
    protected View contentView;
    private Context context;
    private Dialog dialog;

    public CommonBottomDialog(Context context, int layoutId) {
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
        // An override must call super. The private dialog field is assigned only here, and
        // dismiss, setCancelable, setDialogWidth and show all use it.
        dialog = new Dialog(context, R.style.DialogStyleAnimationFullscreen);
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
        // The width is a fraction of the display width: 0.8 on a 1080 px display gives 864 px. The
        // height fills the screen and the window is centered.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = (int) (display.getWidth() * width);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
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
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            BaseActivity context1 = (BaseActivity) context;
        }
        contentView.setLayoutParams(params);
        dialog.show();
    }
}
