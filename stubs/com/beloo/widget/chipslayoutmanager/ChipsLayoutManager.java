// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), a flow layout manager no registry serves.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and wraps to a new row when an item does not fit (HORIZONTAL), or top
 * to bottom wrapping to a new column (VERTICAL). Scrolls across rows (or columns).
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private int orientation = HORIZONTAL;
    private int scrollOffset;
    private int contentLength;

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {

        public Builder setOrientation(int orientation) {
            if (orientation != HORIZONTAL && orientation != VERTICAL) return this;
            ChipsLayoutManager.this.orientation = orientation;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Unlike the library, which lays out and recycles only the views on screen, this stub binds,
     * adds and places every item on each pass, wrapping when the next one would cross the far
     * edge: width 300, no padding, items 120 wide give two per row, the third opening row two
     * below the tallest of row one.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean horizontal = orientation == HORIZONTAL;
        int limit = horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        int start = horizontal ? getPaddingLeft() : getPaddingTop();
        int lineStart = horizontal ? getPaddingTop() : getPaddingLeft();
        int along = start, lineSize = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            int size = horizontal ? w : h;
            if (along > start && along + size > limit && limit > start) {
                lineStart += lineSize;
                along = start;
                lineSize = 0;
            }
            if (horizontal) {
                layoutDecorated(view, along, lineStart - scrollOffset, along + w, lineStart - scrollOffset + h);
            } else {
                layoutDecorated(view, lineStart - scrollOffset, along, lineStart - scrollOffset + w, along + h);
            }
            along += size;
            lineSize = Math.max(lineSize, horizontal ? h : w);
        }
        contentLength = lineStart + lineSize + (horizontal ? getPaddingBottom() : getPaddingRight());
        int max = Math.max(0, contentLength - (horizontal ? getHeight() : getWidth()));
        if (scrollOffset > max) {
            offsetBy(scrollOffset - max);
            scrollOffset = max;
        }
    }

    private void offsetBy(int delta) {
        if (orientation == HORIZONTAL) {
            offsetChildrenVertical(delta);
        } else {
            offsetChildrenHorizontal(delta);
        }
    }

    private int scrollBy(int delta, int visible) {
        int max = Math.max(0, contentLength - visible);
        int target = Math.max(0, Math.min(max, scrollOffset + delta));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetBy(-consumed);
        return consumed;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, getHeight());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, getWidth());
    }
}
