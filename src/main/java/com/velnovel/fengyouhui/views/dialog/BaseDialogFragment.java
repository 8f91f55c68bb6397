/*
 * Base of dialog fragments: it inflates the subclass's layout, hands it to convertView wrapped in
 * a DialogViewHolder, and sizes the window on every start. The chained setters only store values.
 * onStart applies cancelability and calls layoutWindow, which BaseDialogFragmentX shares, so the
 * values must be set before the dialog starts.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velnovel.fengyouhui.utils.DensityUtils3;

/**
 * Base of the app's dialogs: the subclass names its layout and fills it in convertView; width (in dp),
 * height, gravity, side margin, dim amount and cancel-on-outside-touch are set before show.
 */
public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

    private int gravity = Gravity.CENTER;
    /**
     * 0 for width or height selects the default in layoutWindow.
     */
    private int width;
    private int height;
    private int margin;
    private float dimAmount = 0.5f;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(DialogViewHolder holder, BaseDialogFragment dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, minus the title bar.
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
        // Applied on each start; with false, neither an outside touch nor the back key closes the
        // dialog.
        setCancelable(outCancel);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // Without a dialog window, as when the fragment does not show as a dialog, sizing is
        // skipped.
        if (window == null) {
            return;
        }
        layoutWindow(window, gravity, width, height, margin, dimAmount);
    }

    /** Places a dialog's window: width and height in dp (0: the screen width less the side margins, and wrap). */
    static void layoutWindow(Window window, int gravity, int width, int height, int margin, float dimAmount) {
        Context context = window.getContext();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = gravity;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Width 0 gives the screen width minus a margin on each side: on a 1080 px screen where
        // dp2px gives 45 for margin 15, that is 1080 - 90 = 990 px.
        params.width = width > 0 ? DensityUtils3.dp2px(context, width) : screenWidth - 2 * DensityUtils3.dp2px(context, margin);
        // Height 0 wraps the content.
        params.height = height > 0 ? DensityUtils3.dp2px(context, height) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public BaseDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialogFragment setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialogFragment setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialogFragment setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialogFragment setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialogFragment show(androidx.fragment.app.FragmentManager manager) {
        // The class name serves as the fragment tag.
        show(manager, getClass().getName());
        return this;
    }
}
