/*
 * Same dialog base as BaseDialogFragment, built on the platform android.app.DialogFragment and its
 * FragmentManager instead of the AndroidX ones. The setters only store values. onStart applies
 * cancelability and sizes the window through BaseDialogFragment.layoutWindow, so both bases follow
 * the same sizing rules.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: the subclass names its layout and fills it in convertView; width (in dp),
 * height, gravity, side margin, dim amount and cancel-on-outside-touch are set before show.
 */
public abstract class BaseDialogFragmentX extends android.app.DialogFragment {

    private int gravity = Gravity.CENTER;
    private int width;
    private int height;
    private int margin;
    private float dimAmount = 0.5f;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    /**
     * The dialog passed in is this fragment, typed for this base.
     */
    public abstract void convertView(DialogViewHolder holder, BaseDialogFragmentX dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(DialogViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With false, neither outside touches nor the back key close the dialog.
        setCancelable(outCancel);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Sharing the package lets this call the package-private helper: width 0 fills the screen
        // less the side margins, and height 0 wraps.
        BaseDialogFragment.layoutWindow(window, gravity, width, height, margin, dimAmount);
    }

    public BaseDialogFragmentX setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialogFragmentX setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialogFragmentX setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialogFragmentX setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialogFragmentX setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialogFragmentX setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialogFragmentX show(android.app.FragmentManager manager) {
        // Tagged with the class name.
        show(manager, getClass().getName());
        return this;
    }
}
