/*
 * Builds a rounded white card in code from the values a DialogBuilder collected: an optional
 * title, an optional message and a row of at most two equal-width buttons. The constructor is
 * package-private, so build() on the builder is the way to get one. A button whose listener is
 * null simply closes the dialog. A button with a listener leaves closing to that listener, which
 * can call dismissDialog.
 */
package com.dalbevio.appledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred alert with a title, a message and up to two buttons side by side (negative on the left),
 * made by {@link DialogBuilder}.
 */
public class Dialog2 extends Dialog {

    Dialog2(Context context, DialogBuilder builder) {
        super(context);
        // Both cancel flags come straight from the builder, which defaults them to true.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);
        // A null or empty title adds no view, so the message moves up to the top; the message
        // check below works the same way.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = text(context, builder.title, 17, Color.BLACK);
            title.setPadding(dp(16), dp(20), dp(16), 0);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            TextView message = text(context, builder.message, 14, Color.parseColor("#333333"));
            message.setPadding(dp(16), dp(12), dp(16), dp(20));
            root.addView(message);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Each call adds nothing when its text is null, so with neither text set the button row is
        // still added but stays empty.
        addButton(buttons, builder.negativeText, builder.negativeColor, builder.negativeListener);
        addButton(buttons, builder.positiveText, builder.positiveColor, builder.positiveListener);
        root.addView(buttons);
        // The card is fixed at 270 dp wide, and its height follows the content.
        setContentView(root, new LinearLayout.LayoutParams(dp(270), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addButton(LinearLayout buttons, String label, int color, DialogClickListener listener) {
        // Only null skips the button; an empty label still makes a tappable button with no text.
        if (label == null) {
            return;
        }
        TextView button = text(getContext(), label, 17, color);
        button.setPadding(0, dp(12), 0, dp(12));
        // When a listener is given, the dialog stays open until that listener dismisses it.
        button.setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
        // Width 0 with weight 1 shares the row evenly: a single button spans the whole row, and
        // two buttons get half each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private static TextView text(Context context, String value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        // Converts dp to pixels using the screen density and truncates the result. For example, 12
        // dp at density 2.75 gives 33.0, so 33 px; 270 dp at density 1.5 gives 405 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Public so that a DialogClickListener can close the dialog it receives.
     */
    public void dismissDialog() {
        dismiss();
    }
}
