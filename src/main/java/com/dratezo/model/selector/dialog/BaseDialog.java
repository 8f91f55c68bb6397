/*
 * Gives the selector dialogs a shared frame and shared button handling, so a subclass supplies
 * only the body view and the two actions. The frame is assembled while the Dialog itself is being
 * constructed, which is why createView runs before any subclass constructor code. On first show,
 * onCreate attaches the frame, places the window and then wires the buttons, in that order. Cancel
 * runs onCancel and then closes the dialog, while confirm runs only onConfirm, so a subclass
 * decides for itself when a confirmed dialog closes.
 */
package com.dratezo.model.selector.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Bottom dialog of the selectors: a title header, the body from createView and a footer with
 * cancel and confirm. The views are built in the constructor, so the body can be configured
 * before show; initialize and setupLayout run once when the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {

    protected final Activity activity;
    protected final LinearLayout rootView;
    protected final TextView titleView;
    protected final View bodyView;
    protected final LinearLayout footerView;
    protected final TextView cancelView;
    protected final TextView confirmView;
    /**
     * Window height in pixels, or a LayoutParams constant; setupLayout applies it on first show
     * and setHeight applies later changes.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);

        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        // 12dp converted to pixels for this screen, e.g. 36px at density 3; the title and both
        // buttons share it.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        rootView.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Runs inside the superclass constructor, so fields set by the subclass's own initializers
        // or constructor are still null or zero here; createView must not rely on them.
        bodyView = createView();
        // Height 0 with weight 1 lets the body take whatever height the header and footer leave.
        rootView.addView(bodyView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = new LinearLayout(activity);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = new TextView(activity);
        cancelView.setText("取消");
        confirmView = new TextView(activity);
        confirmView.setText("确定");
        for (TextView button : new TextView[]{cancelView, confirmView}) {
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            button.setPadding(padding, padding, padding, padding);
            // Width 0 with equal weight 1 gives cancel and confirm half of the footer each.
            footerView.addView(button, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        rootView.addView(footerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        setupLayout();
        initialize();
    }

    /**
     * Called once when the dialog is first shown, after setupLayout.
     */
    protected void initialize() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: the dialog stays open unless onConfirm closes it, which lets a
                // subclass reject a confirmation.
                onConfirm();
            }
        });
    }

    /**
     * Places the window at the bottom, full width, at the height set through setHeight.
     */
    protected void setupLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    /**
     * Stores the height for the first show and also resizes an existing window at once, so calling
     * it before or after show both take effect.
     */
    public void setHeight(int height) {
        this.height = height;
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @NonNull
    protected abstract View createView();

    protected abstract void onConfirm();

    protected abstract void onCancel();
}
