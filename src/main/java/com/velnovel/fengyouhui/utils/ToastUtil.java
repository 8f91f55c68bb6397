/*
 * Shows short toasts and a two-button confirm dialog. The three toast methods behave the same way:
 * each builds a LENGTH_SHORT toast and shows it at once. None of them checks the context for null,
 * so callers must pass a live one. The dialog method is separate and hands the positive click to a
 * CallBack.
 */
package com.velnovel.fengyouhui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.velnovel.fengyouhui.interfaces.CallBack;

/**
 * Short toasts of a message, and a confirm dialog.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks to confirm message; the positive button runs the callback, cancel only closes.
     */
    public static void showDialgo2(Context context, final CallBack callBack, String message, String positiveMsg) {
        // show() both creates and displays the dialog, so the message and buttons must be set on
        // the builder before it. The context has to be one that can host a dialog window.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the callback runs. The callback gets which, the
                        // positive-button constant, as its first argument, and null for the other
                        // two.
                        dialog.dismiss();
                        // With a null callback the positive button only closes the dialog, like
                        // the negative one.
                        if (callBack != null) {
                            callBack.callback(which, null, null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
