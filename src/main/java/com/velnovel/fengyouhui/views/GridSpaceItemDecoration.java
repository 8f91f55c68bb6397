/*
 * Gives each grid cell left and right offsets from its column, and a top offset from its row, so
 * gaps appear only between cells. The column is position modulo spanCount, which holds only when
 * every item spans one column.
 */
package com.velnovel.fengyouhui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：行与行之间 rowSpacing，列与列之间 columnSpacing，四周不留边
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position keeps zero offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same total width, so the cells keep equal sizes.
        outRect.left = column * columnSpacing / spanCount;
        // Example with spanCount 3 and columnSpacing 30: column 0 gets 0/20, column 1 gets 10/10
        // and column 2 gets 20/0. Each cell loses 20, and adjacent sides sum to 30.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // The first row gets no top offset, and bottom is never set, so no spacing appears above
        // or below the grid.
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
