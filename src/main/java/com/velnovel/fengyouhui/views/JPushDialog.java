/*
 * Builds an AlertDialog through a fluent Builder. The setters only store the title, the message
 * and the two button texts with their listeners, each returning the builder for chaining, and
 * create turns them into a new dialog. Nothing is shown until the caller shows the dialog that
 * create returns.
 */
package com.velnovel.fengyouhui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The prompt a push shows while the app is in front: a title, the push text, and two buttons.
 */
public class JPushDialog extends AlertDialog {

    public JPushDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call makes a fresh dialog from the stored values, so one builder can produce
         * several dialogs.
         */
        public JPushDialog create() {
            JPushDialog dialog = new JPushDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // A button is added only when its text was given; a null listener still adds the
            // button, which then just dismisses the dialog.
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            return dialog;
        }
    }
}
