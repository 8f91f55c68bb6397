package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.view.View;

/**
 * Alert dialogs of the device screens, shown through {@link DialogFactory} at the width the other
 * dialogs use (0.75).
 */
public class AlertDialogUtils {

    /** Title (null for none), message and two buttons; each button closes the dialog, then calls its listener. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         String leftText, View.OnClickListener leftListener,
                                         String rightText, View.OnClickListener rightListener, boolean cancelable) {
        DialogFactory.showDetailDialog(context, title, message, leftText, leftListener, rightText, rightListener, cancelable, 0.75f);
    }
}
