/*
 * Builds three text views in code inside a frame, pinned to the start, the centre and the end.
 * Each gets the same 12 dp side padding and uses the bar itself as its click listener. onClick
 * works out which view was tapped by identity and calls the matching listener method; with no
 * listener set, taps are ignored. Callers set the text through the getters, and the left view
 * starts with a preset label.
 */
package com.dalbevio.navbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: a left button (back), a centred title and a right button, each reporting its tap
 * to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 dp converted to pixels and rounded; at density 3 this is 36 px.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        leftView = new TextView(context);
        leftView.setText("返回");
        titleView = new TextView(context);
        rightView = new TextView(context);
        for (TextView view : new TextView[]{leftView, titleView, rightView}) {
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(this);
        }
        // Each child fills the bar's height and wraps its width, and the gravity in its layout
        // params decides where it sits.
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * Replaces any earlier listener, and null switches taps off. Returns the bar so calls can be
     * chained.
     */
    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Compared by reference, since these three views are the only ones registered with this
        // click listener.
        if (v == leftView) {
            listener.onLeftClick(this);
        } else if (v == titleView) {
            listener.onTitleClick(this);
        } else if (v == rightView) {
            listener.onRightClick(this);
        }
    }
}
