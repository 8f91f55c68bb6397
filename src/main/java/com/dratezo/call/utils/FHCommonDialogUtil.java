/*
 * Static helpers that fill one layout with a title, content, an optional item and description, and
 * up to two buttons, then show it. Each public method is a preset over the private show. The
 * permission hint, for example, puts its settings button in the cancel slot. A null or empty text
 * hides its view, and a tap on a button closes the dialog before its listener runs.
 */
package com.dratezo.call.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratezo.call.R;
import com.dratezo.call.views.FHCommonDialog;

/**
 * The call module's dialogs: a title, a text, and one or two buttons; a tap on a button closes the
 * dialog and then runs its listener.
 */
public class FHCommonDialogUtil {

    /**
     * Private subclass that binds the layout's views to fields. show reads these fields right
     * after construction, so they must already be set at that point.
     */
    private static class CommonDialog extends FHCommonDialog {
        TextView tvTitle;
        TextView tvContent;
        TextView tvItem;
        TextView tvDescription;
        TextView tvCancel;
        TextView tvConfirm;

        CommonDialog(Context context) {
            super(context, R.layout.fh_dialog_common);
        }

        @Override
        protected void initView() {
            tvTitle = contentView.findViewById(R.id.tv_dialog_title);
            tvContent = contentView.findViewById(R.id.tv_dialog_content);
            tvItem = contentView.findViewById(R.id.tv_dialog_item);
            tvDescription = contentView.findViewById(R.id.tv_dialog_description);
            tvCancel = contentView.findViewById(R.id.tv_dialog_cancel);
            tvConfirm = contentView.findViewById(R.id.tv_dialog_confirm);
        }

        @Override
        protected void initData() {
        }

        void setText(TextView view, String text) {
            view.setText(text);
            // Null or empty text hides the view with GONE, so an unused line or button takes up no
            // space.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        void setButton(TextView view, String text, View.OnClickListener listener) {
            setText(view, text);
            view.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog while this one is already closed. With a null listener, the tap
                // only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * Not cancelable, and 75% of the width.
     */
    public static FHCommonDialog showCommonDialog_confirm(Context context, String title, String content, String confirm,
                                                         View.OnClickListener confirmListener) {
        return showCommonDialog(context, title, content, null, null, confirm, confirmListener, false, 0.75f);
    }

    public static FHCommonDialog showCommonDialog(Context context, String title, String content, String confirm,
                                                 View.OnClickListener confirmListener, String cancel,
                                                 View.OnClickListener cancelListener, boolean cancelable, float widthPercent) {
        // Item and description are passed as null, so those two lines are hidden.
        return show(context, title, content, null, null, confirm, confirmListener, cancel, cancelListener, cancelable,
                widthPercent);
    }

    public static FHCommonDialog showCommonDialog_permissionHint(Context context, String title, String tips, String item,
                                                                String description, String settings,
                                                                View.OnClickListener settingsListener, String confirm,
                                                                View.OnClickListener confirmListener) {
        // The settings text and listener take the cancel parameters and view. The dialog cannot be
        // cancelled and uses 75% of the width.
        return show(context, title, tips, item, description, confirm, confirmListener, settings, settingsListener, false,
                0.75f);
    }

    private static FHCommonDialog show(Context context, String title, String content, String item, String description,
                                       String confirm, View.OnClickListener confirmListener, String cancel,
                                       View.OnClickListener cancelListener, boolean cancelable, float widthPercent) {
        // A null context gives back null instead of a dialog, so callers must check the result.
        if (context == null) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context);
        dialog.setText(dialog.tvTitle, title);
        dialog.setText(dialog.tvContent, content);
        dialog.setText(dialog.tvItem, item);
        dialog.setText(dialog.tvDescription, description);
        dialog.setButton(dialog.tvConfirm, confirm, confirmListener);
        // Both buttons are wired even when they are hidden; a view that is gone receives no taps.
        dialog.setButton(dialog.tvCancel, cancel, cancelListener);
        dialog.setCancelable(cancelable);
        // The width is passed as a fraction, such as 0.75 for three quarters.
        dialog.setDialogWidth(widthPercent);
        // The dialog is shown before it is returned, so the caller gets one that is already on
        // screen and can dismiss it later.
        dialog.show();
        return dialog;
    }
}
