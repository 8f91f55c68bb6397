/*
 * Flow layout for tag views. setAdapter rebuilds the children from a SearchHistoryAdapter.
 * onMeasure wraps the children into rows by width and hides every child that would fall on a row
 * past MAX_LINES. onLayout places the children still visible using the same wrapping rule, so it
 * depends on the visibility that onMeasure set.
 */
package com.velnovel.fengyouhui.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the tags of a SearchHistoryAdapter out in rows, left to right, and shows at most MAX_LINES rows.
 */
public class SearchFoldLayout extends ViewGroup {

    private static final int MAX_LINES = 2;

    /**
     * A 10 dp gap, used both between tags in a row and between rows.
     */
    private final int spacing;

    public SearchFoldLayout(Context context) {
        this(context, null);
    }

    public SearchFoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(SearchHistoryAdapter adapter) {
        // Old tags are dropped so the children match the adapter exactly; the adapter is read only
        // here, so later data changes need another call.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int lines = 1;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A tag that does not fit starts a new row, except when it is first in its row, where
            // it stays even if it is wider than the space.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                lines++;
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // lines never goes down, so once it passes the limit this child and every later one
            // are hidden; with MAX_LINES 2, the tag that wraps to a third row and all tags after
            // it become GONE.
            if (lines > MAX_LINES) {
                child.setVisibility(GONE);
                continue;
            }
            child.setVisibility(VISIBLE);
            // The spacing is added after every tag, including the last, so the fit test for the
            // next tag already counts the gap.
            lineWidth += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Only the last row's height is added here; earlier rows were added when they wrapped.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // available is an x limit measured from the left edge, so it is compared with x directly
        // rather than used as a width.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + childWidth > available) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
