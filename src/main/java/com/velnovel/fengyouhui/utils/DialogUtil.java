package com.velnovel.fengyouhui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A titled message with a positive and a negative button; each button closes the dialog and then
 * calls its listener.
 */
public class DialogUtil {

    public static AlertDialog showDialog(Context context, String title, String message,
                                         String positiveText, final View.OnClickListener positiveListener,
                                         String negativeText, final View.OnClickListener negativeListener, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(null);
                        }
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick(null);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
