/*
 * Wraps an Android Dialog around a view inflated from a layout resource and leaves view lookup and
 * listener wiring to subclasses. The constructor inflates the layout, builds the dialog with the
 * AlertDialogStyle theme, then calls initViews and then initListeners, so views are found before
 * listeners are attached. show, dismiss, setCancelable and setWidthRatio all act on the one dialog
 * built during construction.
 */
package com.dratezo.model_dialog.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dratezo.model_dialog.R;

/**
 * 弹框基类
 */
public abstract class BaseDialog {
    //上下文
    private Context context;
    //弹框
    private Dialog dialog;
    //根视图
    protected View contentView;

    /**
     * 初始化
     */
    public BaseDialog(Context context, int layoutId) {
        // initViews and initListeners run inside this constructor, so field initializers declared
        // in a subclass have not yet run when they are called.
        this.context = context;
        //将主视图资源绑定
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        //初始化弹框
        initDialog();
        //初始化视图
        initViews();
        //初始化监听器
        initListeners();
    }

    /**
     * 关闭弹框
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 获取根视图
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * 初始化弹框
     */
    protected void initDialog() {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        //绑定视图
        dialog.setContentView(contentView);
        // Each dismissal of the dialog reaches onDialogDismiss, the hook subclasses override to
        // react to closing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogDismiss(dialogInterface);
            }
        });
    }

    /**
     * 弹框关闭
     */
    protected void onDialogDismiss(DialogInterface dialogInterface) {
        if(dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 初始化监听
     */
    protected abstract void initListeners();

    /**
     * 设置弹框是否可返回操作
     */
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    /**
     * 设置弹框宽度
     */
    public void setWidthRatio(float ratio) {
        if (context != null){
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            //获取手机屏幕宽度
            Window window = dialog.getWindow();
            // The width is a fraction of the default display's pixel width: a ratio of 0.8 on a
            // 1080-pixel display gives 864; the call also sets the background dim to 0.7.
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置宽度
            lp.width = (int) (display.getWidth() * ratio);
            //设置背景遮罩透明度
            lp.dimAmount = 0.7f;
            window.setAttributes(lp);
        }
    }

    /**
     * 显示弹框
     */
    public void show() {
        // A context that is not an Activity makes the cast throw, and any exception is swallowed,
        // so show then does nothing; an already showing dialog is left as is.
        try {
            //显示之前先判断activity的状态
            if (((Activity) context).isFinishing()) {
                return;
            }
            if (!dialog.isShowing()) {
                //点击外部不可dismiss
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } catch (Exception e) {

        }
    }
}
