package com.velnovel.fengyouhui.views.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text shown shrunk to a few lines with an ellipsis; it does not expand in place: a tap asks the
 * expand listener to show the full text elsewhere.
 */
public class UnExpandableTextView extends AppCompatTextView {

    private static final int SHRINK_LINES = 3;

    private OnExpandListener expandListener;

    public UnExpandableTextView(Context context) {
        this(context, null);
    }

    public UnExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(SHRINK_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandListener != null) {
                    expandListener.onExpand(UnExpandableTextView.this);
                }
            }
        });
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public interface OnExpandListener {
        void onExpand(UnExpandableTextView view);

        void onShrink(UnExpandableTextView view);
    }
}
