/*
 * Adds spacing around the cells of a GridLayoutManager grid. The constructor turns the four dp
 * values into pixels once. getItemOffsets places them per cell from the cell's span index, and
 * gives no offsets to rows that fill the whole width or to lists using any other layout manager.
 */
package com.velnovel.fengyouhui.activity.tookiit.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the tool cells in a grid, in dp: between columns, between rows, at the left and right
 * edges, and above the first row.
 */
public class ToolItemDecoration extends RecyclerView.ItemDecoration {
    private final int columnSpace;
    private final int rowSpace;
    private final int edgeSpace;
    private final int topSpace;

    public ToolItemDecoration(float columnSpace, float rowSpace, float edgeSpace, float topSpace) {
        // Uses the system display density, not the density of a Context. For example, 10 dp at
        // density 3.0 rounds to 30 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.columnSpace = Math.round(columnSpace * density);
        this.rowSpace = Math.round(rowSpace * density);
        this.edgeSpace = Math.round(edgeSpace * density);
        this.topSpace = Math.round(topSpace * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) manager).getSpanCount();
        if (params.getSpanSize() == spanCount) {
            // A section head spans the whole row and gets no spacing.
            return;
        }
        int column = params.getSpanIndex();
        // Inner gaps are split half to each neighbour, using integer division. A columnSpace of 15
        // px gives 7 px a side, so the gap is 14 px. The first and last columns use edgeSpace on
        // their outer side.
        outRect.left = column == 0 ? edgeSpace : columnSpace / 2;
        outRect.right = column == spanCount - 1 ? edgeSpace : columnSpace / 2;
        // Adapter positions 0 to spanCount-1 get topSpace, for example 0 to 3 in a four-column
        // grid. Every other cell gets no top offset, and rows are kept apart only by the bottom
        // offset.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? topSpace : 0;
        outRect.bottom = rowSpace;
    }
}
