/*
 * Base for app dialogs: the constructor inflates the layout, wraps it in a Dialog styled with
 * AlertDialogStyle, then calls the subclass hooks initView and initData. Because these hooks run
 * inside the superclass constructor, subclass field initializers have not run yet. Dismissal is
 * forwarded to onDismissEvent, and the size setters scale the default display's dimensions.
 */
package com.dratezo.call.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dratezo.call.R;

public abstract class FHCommonDialog {

    private Context context;
    protected View contentView;
    private Dialog dialog;

    public FHCommonDialog(Context context, int layoutId) {
        this.context = context;
        this.contentView = LayoutInflater.from(this.context).inflate(layoutId, null);
        initWindow();
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * No-op by default; the dismiss listener installed in initWindow calls it for every dismissal.
     */
    protected void onDismissEvent(DialogInterface dialog) {

    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public View getContentView() {
        return this.contentView;
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    /**
     * An override must still assign dialog, because dismiss, setCancelable and the size setters
     * use it without a null check.
     */
    protected void initWindow() {
        this.dialog = new Dialog(this.context, R.style.AlertDialogStyle);
        this.dialog.setContentView(this.contentView);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FHCommonDialog.this.onDismissEvent(dialog);
            }
        });
    }

    public boolean isShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    /**
     * Takes a raw pixel height, unlike the float overload, which takes a fraction of the screen;
     * an int argument selects this version.
     */
    public void setDialogHeight(int height) {
        WindowManager m = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = this.dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = height;
        this.dialog.getWindow().setAttributes(p);
    }

    public void setDialogWidth(float percent) {
        if (this.context != null) {
            WindowManager m = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams p = this.dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            // Scales the display width, e.g. 1080 px at 0.8 gives 864 px; when context is null,
            // nothing changes.
            p.width = (int) (d.getWidth() * percent);
            this.dialog.getWindow().setAttributes(p);
        }
    }

    public void show() {
        try {
            // Requires an Activity context; any exception, including a failed cast, is swallowed
            // and nothing is shown.
            if (!((Activity) this.context).isFinishing() && !this.dialog.isShowing()) {
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the dialog as a system overlay window.
     */
    public void showSystemDialog() {
        // API 26 and later reject TYPE_PHONE for app windows and need TYPE_APPLICATION_OVERLAY.
        // Unlike show, this path skips the finishing and already-showing checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        this.dialog.show();
    }

    public void setDialogHeight(float percent) {
        WindowManager m = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = this.dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // E.g. a 1920 px display at 0.5 gives 960 px.
        p.height = (int) (d.getHeight() * percent);
        this.dialog.getWindow().setAttributes(p);
    }

}
