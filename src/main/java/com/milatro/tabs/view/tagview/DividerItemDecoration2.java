/*
 * Gives RecyclerView items a right gap and a bottom gap and paints a divider color into them, for
 * grid, linear and staggered layouts. getItemOffsets reserves columnSpacing on the right and
 * rowSpacing at the bottom of each item. It drops either gap where isLastRow or isLastColumn
 * reports that the item sits on an outer edge. onDraw then paints horizontal bands into the bottom
 * gaps and vertical bands into the right gaps, using the same edge tests, so offsets and drawing
 * stay aligned. Instances come from newBuilder, whose setters change the one decoration that build
 * returns.
 */
package com.milatro.tabs.view.tagview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * 默认的列间距
     */
    private final int defaultColumnSpacing=10;
    /**
     * 默认的行间距
     */
    private final int defaultRowSpacing=20;
    /**
     * 列间距
     */
    private int columnSpacing=defaultColumnSpacing;
    /**
     * 行间距
     */
    private int rowSpacing=defaultRowSpacing;
    /**
     * header数量
     */
    private int headerCount=0;
    /**
     * footer数量
     */
    private int footerCount=0;
    /**
     * 分隔线左端在x轴的偏移量
     */
    private int leftOffset=0;
    /**
     * 分隔线右端在x轴的缩进量
     */
    private int rightInset=0;
    /**
     * 分隔线颜色
     */
    private Drawable divider=new ColorDrawable(Color.GRAY);

    /**
     * Package-private; code outside this package gets instances through newBuilder.
     */
    DividerItemDecoration2() {

    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the item views draw, so the items cover any part of a
        // band that overlaps them, and only the gaps show the color.
        drawHorizontal(canvas, parent, columnSpacing, rowSpacing);
        drawVertical(canvas, parent, columnSpacing, rowSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super leaves outRect at zero, so header and footer items returned early below get no
        // spacing.
        super.getItemOffsets(outRect, view, parent, state);

        if (isHeaderOrFooter(parent, view)) return;

        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // The adapter's total is used rather than the attached child count, because the edge tests
        // work on adapter positions.
        int childCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

        int horizontalInset = columnSpacing;
        int verticalInset = rowSpacing;

        // The names are swapped against the insets: a "last column" item loses its bottom gap and
        // a "last row" item loses its right gap. In a vertical grid with span 3 and 7 items, item
        // 6 gets no bottom gap, and items 2 and 5 get no right gap.
        if (isLastColumn(view, parent, position, spanCount, childCount))
            verticalInset = 0;
        if (isLastRow(view, parent, position, spanCount, childCount))
            horizontalInset = 0;

        // Left and top stay 0; only the right and bottom edges carry spacing.
        outRect.set(0, 0, horizontalInset, verticalInset);
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, int columnSpacing, int rowSpacing) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isHorizontalStaggeredGrid = layoutManager instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;

        // Saved so that restore undoes the padding clip below and later drawing is not clipped.
        canvas.save();

        final int spanCount = getSpanCount(parent);
        // childCount covers only attached views, which the loop paints. itemCount is the adapter
        // total that the edge tests need.
        final int childCount = parent.getChildCount();
        final int itemCount = (parent.getAdapter() != null) ? parent.getAdapter().getItemCount() : 0;

        if (parent.getClipToPadding()) {
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        }

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views being removed report NO_POSITION (-1); with zero headers that is below
            // headerCount, so such views are skipped.
            if (isHeaderOrFooter(parent, child)) continue;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Band under the item, rowSpacing tall. It is stretched right by columnSpacing over
            // the item's right gap so neighbouring bands join, unless the item has no right gap. A
            // child spanning x 100 to 300 with columnSpacing 10 gets a band from 100 to 310, since
            // leftOffset and rightInset stay 0.
            if (!isLastColumn(child, parent, position, spanCount, itemCount)) {
                int verticalInset = isLastRow(child, parent, position, spanCount, itemCount)
                        ? 0 : columnSpacing;

                final int left = child.getLeft() - params.leftMargin + leftOffset;
                final int right = child.getRight() + params.rightMargin + verticalInset - rightInset;

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + rowSpacing;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            // 处理交错网格
            if (isHorizontalStaggeredGrid && isFullSpan(child, spanCount)) {
                // Full-span items in a horizontal staggered grid also get a band rowSpacing tall
                // just above them.
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin + columnSpacing;
                int top = child.getTop() + params.topMargin - rowSpacing;
                int bottom = top + rowSpacing;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        canvas.restore();
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, int columnSpacing, int rowSpacing) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isVerticalStaggeredGrid = layoutManager instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;

        // Saved so the padding clip is undone by restore at the end.
        canvas.save();

        if (parent.getClipToPadding()) {
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        }

        final int spanCount = getSpanCount(parent);
        final int childCount = parent.getChildCount();
        final int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isHeaderOrFooter(parent, child)) continue;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Band in the right gap, columnSpacing wide. It reaches down by rowSpacing to fill the
            // corner where the right and bottom gaps cross, except for items with no bottom gap. A
            // child with top 0 and bottom 100, with rowSpacing 20, gets a band from 0 to 120.
            if (!isLastRow(child, parent, position, spanCount, itemCount)) {
                // 末列item不向下延伸
                int extend = rowSpacing;
                if (isLastColumn(child, parent, position, spanCount, itemCount)) {
                    extend = 0;
                }

                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin + extend;

                final int left = child.getRight() + params.rightMargin;
                final int right = left + columnSpacing;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            // 处理交错网格
            if (isVerticalStaggeredGrid && isFullSpan(child, spanCount)) {
                // Full-span items in a vertical staggered grid get a band columnSpacing wide just
                // left of them, reaching rowSpacing below their bottom.
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin + rowSpacing;
                int left = child.getLeft() + params.leftMargin - columnSpacing;
                int right = left + columnSpacing;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }

        canvas.restore();
    }

    /**
     * True for positions inside the leading headerCount or trailing footerCount slots. With both
     * counts at 0, only NO_POSITION (-1) qualifies.
     */
    private boolean isHeaderOrFooter(RecyclerView parent, View view) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

        return childAdapterPosition < getHeaderCount()
                || childAdapterPosition >= count - getFooterCount();
    }

    /**
     * 为true时item底部不留间距
     */
    private boolean isLastColumn(View view, RecyclerView parent, int position, int spanCount, int childSize) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // fall into the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            position -= getHeaderCount();
            childSize -= (getHeaderCount() + getFooterCount());

            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                // Vertical grid: true for the items on the final line. With span 3 and 9 items
                // that is positions 6 to 8; with 7 items, 7 % 3 = 1, so only position 6.
                if (childSize % spanCount == 0) {
                    return position >= childSize - spanCount;
                } else {
                    return position >= childSize - childSize % spanCount;
                }
            } else {
                // Horizontal grid: every spanCount-th item, i.e. the last span of each column.
                // With span 3 that is positions 2, 5, 8.
                return (position + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical list: only the final item loses its bottom gap. Horizontal list: no
                // item has a bottom gap.
                return position == childSize - getFooterCount() - 1;
            } else {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Items of a staggered layout carry StaggeredGridLayoutManager.LayoutParams, whose
            // span index gives the item's lane.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical staggered grid: every item keeps its bottom gap.
                return false;
            } else {
                return (params.getSpanIndex() + 1) % spanCount == 0;
            }
        }
        // Any other layout manager counts no item as an edge, so full spacing applies.
        return false;
    }

    /**
     * 为true时item右侧不留间距
     */
    private boolean isLastRow(View view, RecyclerView parent, int position, int spanCount, int childSize) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            position -= getHeaderCount();
            childSize -= (getHeaderCount() + getFooterCount());

            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                // Vertical grid: the item in the last span of its row loses its right gap; with
                // span 3 that is positions 2, 5, 8.
                return (position + 1) % spanCount == 0;
            } else {
                // Horizontal grid: items in the final column, using the same arithmetic as the
                // vertical case of isLastColumn.
                if (childSize % spanCount == 0) {
                    return position >= childSize - spanCount;
                } else {
                    return position >= childSize - childSize % spanCount;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical list: no item has a right gap. Horizontal list: only the final item
                // loses it.
                return true;
            } else {
                return position == childSize - getFooterCount() - 1;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical staggered grid: items in the rightmost lane lose the right gap; a
                // horizontal staggered grid keeps it for all items.
                return (params.getSpanIndex() + 1) % spanCount == 0;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Determine the number of columns occupied.
     */
    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for layout managers other than the three handled; it is only read inside the
        // branches for those three.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Called only after the layout manager has been checked to be staggered, so the cast holds.
     */
    private boolean isFullSpan(View view, int spanCount) {
        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        return p.isFullSpan();
    }

    private int getHeaderCount() {
        return headerCount;
    }

    private int getFooterCount() {
        return footerCount;
    }

    //------------------------------- builder pattern -------------------------------------

    public static class Builder {

        /**
         * A single decoration is created here; every setter changes it and build returns that same
         * object, so two build calls give one shared instance.
         */
        private final DividerItemDecoration2 decoration;

        Builder() {
            decoration = new DividerItemDecoration2();
        }

        public DividerItemDecoration2 build() {
            return decoration;
        }

        /**
         * Replaces the divider with a solid ColorDrawable of this color.
         */
        public Builder color(int color) {
            decoration.setColor(color);
            return this;
        }

        /**
         * Height of the bottom gap and thickness of the horizontal bands, in pixels.
         */
        public Builder rowSpacing(int spacing) {
            decoration.setRowSpacing(spacing);
            return this;
        }

        /**
         * Width of the right gap and thickness of the vertical bands, in pixels.
         */
        public Builder columnSpacing(int spacing) {
            decoration.setColumnSpacing(spacing);
            return this;
        }


    }

    public void setColor(int color) {
        divider = new ColorDrawable(color);
    }

    public void setRowSpacing(int spacing) {
        rowSpacing = spacing;
    }

    public void setColumnSpacing(int spacing) {
        columnSpacing = spacing;
    }

}
