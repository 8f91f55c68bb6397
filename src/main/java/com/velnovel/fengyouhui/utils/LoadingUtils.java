package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.velnovel.fengyouhui.app.App;

import java.util.Stack;

/**
 * One waiting dialog with a message, shown over the newest started screen for code that holds no
 * activity of its own. A second show replaces the first.
 */
public class LoadingUtils {

    private static LoadingUtils instance;

    private ProgressDialog dialog;

    public static LoadingUtils getInstance() {
        if (instance == null) {
            instance = new LoadingUtils();
        }
        return instance;
    }

    public void show(String message) {
        dismiss();
        Stack<Activity> activityStack = App.getInstance().activityStack;
        if (activityStack.isEmpty()) {
            return;
        }
        dialog = new ProgressDialog(activityStack.peek());
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
