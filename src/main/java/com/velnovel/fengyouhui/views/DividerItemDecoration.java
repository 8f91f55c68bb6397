/*
 * isLast drives both getItemOffsets and onDraw, so the space reserved and the lines drawn agree.
 * An item gets no gap and no line when there is no adapter, when it has no adapter position, or
 * when it is at the last position. For orientation 1 the gap is the drawable's intrinsic height
 * below the item; for any other value it is the intrinsic width to its right. A null drawable
 * turns the decoration off.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable between the items of a list, after every item but the last.
 * orientation 1 (vertical) draws horizontal lines inset by padding on both sides; 0 (horizontal)
 * draws vertical lines inset by padding at top and bottom.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    private final int padding;

    /**
     * orientation is only compared with 1; every other value takes the side-by-side branch.
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider, int padding) {
        this.orientation = orientation;
        this.divider = divider;
        this.padding = padding;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view not bound to an adapter item. Using >= also treats any
        // position beyond the current count as last.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // RecyclerView children carry RecyclerView.LayoutParams, so this cast holds.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 1) {
                // Starts past the child's bottom margin, where the decoration offset sits outside
                // the margin.
                int top = child.getBottom() + lp.bottomMargin;
                divider.setBounds(parent.getPaddingLeft() + padding, top,
                        parent.getWidth() - parent.getPaddingRight() - padding, top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + lp.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + padding,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom() - padding);
            }
            // One drawable is shared, so its bounds must be set just before each draw.
            divider.draw(c);
        }
    }
}
