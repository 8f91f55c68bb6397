/*
 * Adds spacing between the cells of a RecyclerView grid by setting each child's offsets from its
 * adapter position. A gap goes before every row except the first and after every column except the
 * last. Row and column are computed as if each item fills exactly one span.
 */
package com.velnovel.fengyouhui.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格布局的分割线设置
 *
 * @param leftAndRightSpace   左右的间隔
 * @param topAndBottomSpace   上下的间隔
 */
class GridItemDecoration(// 左右的间隔
    private val leftAndRightSpace: Int = 0, // 上下的间隔
    private val topAndBottomSpace: Int = 0
) : RecyclerView.ItemDecoration() {

    // 列数
    var mSpanCount = 0

    public override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The cast is unchecked, so the parent must use a GridLayoutManager. The span count is
        // read again on every call.
        mSpanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val pos = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, keeps the offsets left by
        // super.
        if (pos == RecyclerView.NO_POSITION)
            return
        // 行数
        val row = pos / mSpanCount
        // 列数
        val column = pos % mSpanCount
        if ((parent.layoutManager as GridLayoutManager).orientation == RecyclerView.VERTICAL) {
            // Example with 3 spans: position 5 gives row 1 and column 2, so it keeps the top gap
            // and its right gap is cleared.
            outRect.set(0, topAndBottomSpace, leftAndRightSpace, 0)
            if (row == 0)
                outRect.top = 0
            if (column == mSpanCount - 1)
                outRect.right = 0
        } else if ((parent.layoutManager as GridLayoutManager).orientation == RecyclerView.HORIZONTAL) {
            // In horizontal grids a row runs across, so the first row gets no left gap and the
            // last column gets no bottom gap.
            outRect.set(leftAndRightSpace, 0, 0, topAndBottomSpace)
            if (row == 0)
                outRect.left = 0
            if (column == mSpanCount - 1)
                outRect.bottom = 0
        }
    }
}
