/*
 * Shows text capped at six lines with a toggle line under it. setText and resetState both end in
 * applyState, which sets the line cap and the toggle label together, then after the next layout
 * decides whether the toggle is visible. A tap on the toggle flips the shrink flag and then
 * reports the new value to the state listener, while a tap on the text only calls the other-click
 * listener.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Post text that is shown shrunk to a few lines with a "全文" toggle below it; the toggle expands it
 * ("收起" shrinks it again) and reports the new state, a tap on the text itself goes to the other
 * click listener.
 */
public class TextViewExpandableAnimation extends LinearLayout {

    private static final int SHRINK_LINES = 6;

    private final TextView textView;
    private final TextView toggleView;
    /**
     * Starts shrunk, so text set before any toggle tap is capped at SHRINK_LINES.
     */
    private boolean shrink = true;
    private OnStateChangeListener onStateChangeListener;
    private OnOtherClickListener onOtherClickListener;

    public TextViewExpandableAnimation(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#5b80bc"));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOtherClickListener != null) {
                    onOtherClickListener.onOtherClick();
                }
            }
        });
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener runs, so the listener gets the new value:
                // tapping 全文 on shrunk text calls onStateChange(false).
                resetState(!shrink);
                if (onStateChangeListener != null) {
                    onStateChangeListener.onStateChange(shrink);
                }
            }
        });
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        applyState();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** Shows the text shrunk (true) or in full (false). */
    public void resetState(boolean shrink) {
        this.shrink = shrink;
        applyState();
    }

    private void applyState() {
        textView.setMaxLines(shrink ? SHRINK_LINES : Integer.MAX_VALUE);
        toggleView.setText(shrink ? "全文" : "收起");
        // Posted because the text's layout is absent or stale until the view has been laid out
        // with the new line cap.
        textView.post(new Runnable() {
            @Override
            public void run() {
                android.text.Layout layout = textView.getLayout();
                // Text counts as cut when its last laid-out line is ellipsized or it has more
                // lines than the cap; a null or empty layout counts as not cut.
                boolean cut = layout != null && layout.getLineCount() > 0
                        && (layout.getEllipsisCount(layout.getLineCount() - 1) > 0
                        || textView.getLineCount() > SHRINK_LINES);
                // Reads the field when the post runs, not the value of this call, so a state
                // change made in between wins. Ten-line text shrunk shows 全文, four-line text
                // shrunk hides the toggle, and expanded text always shows 收起.
                toggleView.setVisibility(cut || !TextViewExpandableAnimation.this.shrink ? VISIBLE : GONE);
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    public void setOnOtherClickListener(OnOtherClickListener listener) {
        this.onOtherClickListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean shrink);
    }

    public interface OnOtherClickListener {
        void onOtherClick();
    }
}
