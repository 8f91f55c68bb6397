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
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        void setButton(TextView view, String text, View.OnClickListener listener) {
            setText(view, text);
            view.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }

    public static FHCommonDialog showCommonDialog_confirm(Context context, String title, String content, String confirm,
                                                         View.OnClickListener confirmListener) {
        return showCommonDialog(context, title, content, null, null, confirm, confirmListener, false, 0.75f);
    }

    public static FHCommonDialog showCommonDialog(Context context, String title, String content, String confirm,
                                                 View.OnClickListener confirmListener, String cancel,
                                                 View.OnClickListener cancelListener, boolean cancelable, float widthPercent) {
        if (context == null) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context);
        dialog.setText(dialog.tvTitle, title);
        dialog.setText(dialog.tvContent, content);
        dialog.setText(dialog.tvItem, null);
        dialog.setText(dialog.tvDescription, null);
        dialog.setButton(dialog.tvConfirm, confirm, confirmListener);
        dialog.setButton(dialog.tvCancel, cancel, cancelListener);
        dialog.setCancelable(cancelable);
        dialog.setDialogWidth(widthPercent);
        dialog.show();
        return dialog;
    }

    public static FHCommonDialog showCommonDialog_permissionHint(Context context, String title, String tips, String item,
                                                                String description, String settings,
                                                                View.OnClickListener settingsListener, String confirm,
                                                                View.OnClickListener confirmListener) {
        if (context == null) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context);
        dialog.setText(dialog.tvTitle, title);
        dialog.setText(dialog.tvContent, tips);
        dialog.setText(dialog.tvItem, item);
        dialog.setText(dialog.tvDescription, description);
        dialog.setButton(dialog.tvCancel, settings, settingsListener);
        dialog.setButton(dialog.tvConfirm, confirm, confirmListener);
        dialog.setCancelable(false);
        dialog.setDialogWidth(0.75f);
        dialog.show();
        return dialog;
    }
}
