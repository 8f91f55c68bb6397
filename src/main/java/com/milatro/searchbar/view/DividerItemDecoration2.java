/*
 * getItemOffsets reserves a gap of thickness px after each item, and onDraw paints the drawable
 * into that gap. The divider sits at a child's bottom edge in a vertical list and at its right
 * edge otherwise, spanning the parent inside its padding.
 */
package com.milatro.searchbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of the given drawable and thickness (px) between the items of a list, for either
 * orientation; none after the last item.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Drawable divider;
    private final int thickness;

    public DividerItemDecoration2(Context context, int orientation, Drawable divider, int thickness) {
        this.orientation = orientation;
        this.divider = divider;
        this.thickness = thickness;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Only the adapter's final item is skipped; with no adapter, every visible child gets
            // a divider.
            if (adapter != null && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1) {
                continue;
            }
            // Any orientation value other than VERTICAL takes the horizontal branch.
            if (orientation == RecyclerView.VERTICAL) {
                // For example, a child whose bottom is at 100 with thickness 2 gets a divider from
                // y 100 to 102, matching the gap reserved in getItemOffsets.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + thickness);
            } else {
                divider.setBounds(child.getRight(), parent.getPaddingTop(),
                        child.getRight() + thickness, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter no item counts as last, so each item gets the gap.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        if (last) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            // The space goes below a vertical item and to the right of a horizontal one, matching
            // where onDraw paints.
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }
}
