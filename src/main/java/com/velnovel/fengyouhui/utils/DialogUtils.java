/*
 * Shows confirmation dialogs: one asks before closing the given Activity, the other passes its
 * arguments unchanged to DialogFactory.showTwoButtonDialog.
 */
package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.tuiofflinepush.R;

public class DialogUtils {
    public static void showConfirmDialog(final Activity activity, EditText xZEdit) {

        final EditText editText = xZEdit;//需要隐藏键盘的EditText
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.tishi));
        builder.setMessage(activity.getResources().getString(R.string.tishi_two));
        // A null listener makes the cancel button simply dismiss the dialog without further
        // action.
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel),null);
        builder.setPositiveButton(activity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                // The keyboard for the passed field is hidden before the Activity finishes, and
                // the tracking call runs last with the same dialog and button index.
                KeyboardUtils2.hideKeyboard(editText, activity);
                activity.finish();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        builder.show();
    }

    /**
     * A message with two buttons, each closing the dialog before its listener runs; widthRatio is
     * the dialog's share of the screen width.
     */
    public static void showConfirmDialog(Context context, String message, String confirmText, View.OnClickListener confirmListener,
                                         String cancelText, View.OnClickListener cancelListener, boolean cancelable, float widthRatio) {
        DialogFactory.showTwoButtonDialog(context, message, confirmText, confirmListener, cancelText, cancelListener, cancelable, widthRatio);
    }
}
