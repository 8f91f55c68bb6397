/*
 * Collects the content and options of a Dialog2 in package-private fields, which the Dialog2
 * constructor reads directly. Every setter returns the builder so calls can be chained. Fields
 * that are never set keep their defaults: both cancel flags true, grey negative text, blue
 * positive text, and no title, message or buttons. build and create do the same thing, and each
 * call makes a new dialog from the current values.
 */
package com.dalbevio.appledialog;

import android.content.Context;
import android.graphics.Color;

/**
 * Builds a {@link Dialog2}: each setter has a short form (title, message...) as well.
 */
public class DialogBuilder {

    private final Context context;
    String title;
    String message;
    /**
     * With these defaults, the back key and taps outside close the dialog unless they are switched
     * off.
     */
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
    /**
     * A null text means that button is not added to the dialog.
     */
    String negativeText;
    String positiveText;
    /**
     * Only the negative color has a setter; the positive color always stays at its default here.
     */
    int negativeColor = Color.parseColor("#999999");
    int positiveColor = Color.parseColor("#2173F6");
    DialogClickListener negativeListener;
    DialogClickListener positiveListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder title(String title) {
        return setTitle(title);
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder message(String message) {
        return setMessage(message);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        return setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Text and listener are set together. A null listener makes the button just dismiss the
     * dialog.
     */
    public DialogBuilder setNegativeButton(String text, DialogClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder negativeButton(String text, DialogClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public DialogBuilder setNegativeButtonColor(int color) {
        this.negativeColor = color;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder positiveButton(String text, DialogClickListener listener) {
        return setPositiveButton(text, listener);
    }

    /**
     * Reads the fields at the moment of the call, so later setter calls do not change a dialog
     * that has already been built.
     */
    public Dialog2 build() {
        return new Dialog2(context, this);
    }

    public Dialog2 create() {
        return build();
    }
}
