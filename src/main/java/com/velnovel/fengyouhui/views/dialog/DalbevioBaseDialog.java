package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs: a plain dialog, optionally with one of the app's dialog themes.
 */
public class DalbevioBaseDialog extends Dialog {

    public DalbevioBaseDialog(Context context) {
        super(context);
    }

    public DalbevioBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
