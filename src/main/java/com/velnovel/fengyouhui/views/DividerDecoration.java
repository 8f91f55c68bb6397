/*
 * Reserves dividerHeight pixels below each row except the adapter's last item in getItemOffsets,
 * then fills that gap with a rect in onDraw. The rect spans the list's content width less margin
 * on each side. The setters only change fields; the new values apply on the next offset or draw
 * pass.
 */
package com.velnovel.fengyouhui.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and height under every row but the last, inset by the margin on both
 * sides.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 1px when setDividerHeight is never called.
     */
    private int dividerHeight = 1;
    private int margin;

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter, last stays false and every row gets the gap.
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        // A missing adapter gives itemCount 0, so no real position matches the last-item check.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == itemCount - 1) {
                continue;
            }
            // Drawn from the child's bottom edge into the gap reserved below it; the child's
            // bottom margin and translation are not added.
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
