/*
 * Shows toasts and alert dialogs through static methods that share state. Plain toasts pass
 * through the toastEnabled switch, and replacing toasts cancel the one held in currentToast before
 * showing a new one. The two tip toasts share one lazily built custom Toast and its TextView. The
 * dialog methods store their callback in one static field that the button listeners read when
 * clicked.
 */
package com.velnovel.fengyouhui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.callback.ResultCallback2;

/**
 * Function :提示信息，toast通知
 **/

public class PromptUtils {

    /**
     * Checked only by showToast and showLongToast, and by showMessage through showToast; the
     * replacing, tip and dialog methods ignore it.
     */
    public static boolean toastEnabled = true;

    /**
     * 取消toast显示
     */
    private static Toast currentToast;

    /**
     * Cancels only the toast from showToastReplacing or showCenteredToast; toasts from showToast,
     * showLongToast and the tip methods are not tracked here.
     */
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    /**
     * 如果需要显示toast信息，该toastEnabled应当设置为true
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, CharSequence message) {
        if (toastEnabled) {
            // String.valueOf turns the message into text, so a null message shows as "null".
            if (context != null)
                Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, CharSequence message) {
        showToast(context, message);
    }

    /**
     * Toast提示
     */
    private static Toast customToast;
    /**
     * Created together with customToast by whichever tip method runs first, and reused by both
     * afterwards, so later calls change only its text.
     */
    private static TextView messageView;

    /**
     * 展示Toast弹窗提示
     *
     * @param context
     * @param showMsg 弹窗提示内容
     */
    public static void showTipToast(Context context, String showMsg) {
        if (context == null) {
            return;
        }

        // The first call builds the toast with this context and layout; later calls, even with
        // another context, reuse that view and only swap the text.
        if (customToast == null) {
            customToast = new Toast(context);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            // Inflated with a null parent, so the layout root's layout_ attributes are not
            // applied; the Toast then holds the view.
            View view = LayoutInflater.from(context).inflate(R.layout.toast_common_msg_tip, null, false);
            messageView = view.findViewById(R.id.toast_msg_tip);
            messageView.setText(showMsg);
            customToast.setView(view);
            customToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            messageView.setText(showMsg);
            customToast.setDuration(Toast.LENGTH_SHORT);
        }
        customToast.show();
    }

    /**
     * 单按钮提示弹窗，点击后回调结果
     *
     * @param context
     * @param onResultCallback
     * @param message
     * @param positiveMsg
     */
    private static ResultCallback2 callback;

    public static void showConfirmDialog(Context context, ResultCallback2 onResultCallback, String message, String positiveMsg) {
        if (context == null) {
            return;
        }

        // Each dialog method overwrites this static field, and the listeners read it at click
        // time, so a dialog still on screen reports to the callback from the latest dialog call.
        callback = onResultCallback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        // The single button is a neutral button; clicking it dismisses the dialog and reports (0,
        // 0, "1"), and the callback must be non-null because it is called without a check.
        builder.setNeutralButton(positiveMsg, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                callback.onResult(0, 0, "1");
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        builder.show();
    }

    /**
     * 带取消按钮的提示弹窗
     *
     * @param context
     * @param onResultCallback
     * @param message
     * @param positiveMsg
     */
    public static void showTwoButtonDialog(Context context, ResultCallback2 onResultCallback, String message, String positiveMsg) {
        if (context == null) {
            return;
        }

        callback = onResultCallback;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                callback.onResult(0, 0, "1");
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });

        // Cancel only dismisses, so the callback hears nothing when the user declines.
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        // Button colors are set after show because AlertDialog creates its buttons only when
        // shown; getButton returns null before that.
        Dialog dialog = builder.show();

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.theme_blue));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.theme_blue));
    }

    /**
     * Both buttons here pass the button index which to the callback, so callers can tell them apart:
     * BUTTON_POSITIVE is -1 and BUTTON_NEUTRAL is -3.
     */
    public static void showThreeButtonDialog(Context context, ResultCallback2 onResultCallback, String message, String positiveMsg, String neutralMsg) {
        if (context == null) {
            return;
        }

        callback = onResultCallback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                callback.onResult(which, 0, "1");
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });

        // Concatenating with "" turns a null neutralMsg into the text "null".
        builder.setNeutralButton(neutralMsg + "", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Here the callback runs before dismiss, the reverse of the positive button's
                // order.
                callback.onResult(which, 0, "1");
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        Dialog dialog = builder.show();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.theme_blue));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.theme_blue));
    }

    /**
     * Same as showToast but with Toast.LENGTH_LONG.
     */
    public static void showLongToast(Context context, CharSequence message) {
        if (toastEnabled) {
            if (context != null)
                Toast.makeText(context, String.valueOf(message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 展示Toast弹窗提示
     *
     * @param context
     * @param showMsg 弹窗提示内容
     */
    public static void showTipToastById(Context context, String showMsg) {
        if (context == null) {
            return;
        }

        // Shares customToast with showTipToast, so if that method ran first this call reuses the
        // toast_common_msg_tip view and toast_tip is never inflated, and the other way round.
        if (customToast == null) {
            customToast = new Toast(context);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            View view = LayoutInflater.from(context).inflate(R.layout.toast_tip, null, false);
            messageView = view.findViewById(R.id.toast_msg_tip);
            messageView.setText(showMsg);
            customToast.setView(view);
            customToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            messageView.setText(showMsg);
            customToast.setDuration(Toast.LENGTH_SHORT);
        }
        customToast.show();
    }

    /**
     * 后来的取代先前的
     *
     * @param context
     * @param message
     */
    public static void showToastReplacing(Context context, CharSequence message) {
        if (context == null) {
            return;
        }

        // Cancelling first means a quick second call replaces the first toast on screen instead of
        // waiting behind it.
        cancelToast();
        currentToast = Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT);
        currentToast.show();
    }


    /**
     * 居中显示toast，后来的取代先前的
     */
    public static void showCenteredToast(Context context, CharSequence message) {
        if (context == null) {
            return;
        }

        cancelToast();
        currentToast = Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT);
        // Gravity CENTER with zero offsets places this toast mid-screen; otherwise it matches
        // showToastReplacing and shares currentToast with it.
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }

}
