package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.view.View;

/**
 * Short forms of the dialogs of {@link DialogFactory}, at the width the other dialogs use (0.75).
 */
public class DialogUtils3 {

    /** Title, message and two buttons; each button closes the dialog, then calls its listener. */
    public static void showTwoButtonDialog(Context context, String title, String message,
                                           String leftText, View.OnClickListener leftListener,
                                           String rightText, View.OnClickListener rightListener, boolean cancelable) {
        DialogFactory.showDetailDialog(context, title, message, leftText, leftListener, rightText, rightListener, cancelable, 0.75f);
    }

    /** The message with "取消" and "确定"; only "确定" calls the listener. */
    public static void showConfirmDialog(Context context, String message, View.OnClickListener confirmListener) {
        DialogFactory.showTwoButtonDialog(context, message, "取消", null, "确定", confirmListener, true, 0.75f);
    }

    /** The message with one button that only closes the dialog. */
    public static void showTipDialog(Context context, String buttonText, String message) {
        DialogFactory.showSingleButtonDialog(context, message, buttonText, null, true, 0.75f);
    }
}
