/*
 * Shows a one-button dialog whose message may hold tappable links. The constructor stores the
 * texts, flag and listener in final fields; initView binds the views, and initData fills them and
 * gives the button a DismissClickListener, which reads those package-visible fields back.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.dialog.CommonDialog1;

class LinkDialog extends CommonDialog1 {
    private View divider;
    private View spacer;
    private TextView titleView;
    private TextView messageView;
    private TextView button;

    final String title;
    final CharSequence message;
    final String buttonText;
    /**
     * Decides only whether the button closes the dialog; showLinkDialog separately makes the
     * dialog non-cancelable.
     */
    final boolean cancelable;
    final View.OnClickListener buttonListener;

    LinkDialog(Context context, int contentRes, String title, CharSequence message,
               String buttonText, boolean cancelable, View.OnClickListener buttonListener) {
        super(context, contentRes);
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.cancelable = cancelable;
        this.buttonListener = buttonListener;
    }

    @Override
    protected void initView() {
        View content = getContentView();
        divider = content.findViewById(R.id.divider);
        spacer = content.findViewById(R.id.spacer);
        titleView = content.findViewById(R.id.dialog_title);
        messageView = content.findViewById(R.id.dialog_detail);
        button = content.findViewById(R.id.tv_main_msgbox_cancel);
    }


    @Override
    protected void initData() {
        // A null or empty title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        // LinkMovementMethod makes ClickableSpans inside message react to taps; a message without
        // such spans shows as plain text.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        button.setText(buttonText);
        button.setOnClickListener(new DismissClickListener(this));
    }

}
