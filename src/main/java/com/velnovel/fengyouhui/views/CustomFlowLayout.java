/*
 * Measures and lays out the children in rows, using the same wrapping rule in both passes. A child
 * joins the current row unless that row already holds something and the spacing plus the child's
 * margin box would pass the usable width. onMeasure sums the row heights and tracks the widest row
 * to size the layout; onLayout repeats the walk with the final width to place each child. The
 * spacing setters request a new layout pass. The layout-params overrides ensure every child
 * carries MarginLayoutParams, which both passes cast to.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * Child margins are kept, plus horizontalSpacing between children of a row and verticalSpacing
 * between rows (both 0 unless set); the layout wraps its content height.
 */
public class CustomFlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero used width lets each child measure against the whole row;
            // measureChildWithMargins removes this layout's padding and the child's margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check keeps a first child on its row even when it alone is too
            // wide, so no empty rows are made. Example: limit 300, spacing 10, row at 200, child
            // 100 gives 200+10+100=310, which is over 300, so a new row starts.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                widest = Math.max(widest, lineWidth);
                // verticalSpacing is added only when a row closes before another, never after the
                // last row.
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only before the second and later children of a row.
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last row, which the loop never closes. With no visible children both values
        // stay 0 and the height is just the padding.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given width; AT_MOST caps the widest row plus padding at the given
        // size; UNSPECIFIED uses the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right content edge in local coordinates, taken from the final bounds rather than the
        // measure spec.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x past the left padding means the row is not empty, matching lineWidth > 0 in
            // onMeasure so both passes break rows at the same children.
            if (x > getPaddingLeft() && x + horizontalSpacing + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            } else if (x > getPaddingLeft()) {
                x += horizontalSpacing;
            }
            // The child is placed inside its margin box; x then advances past the whole box.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins when present; plain params become MarginLayoutParams with zero
        // margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain params makes ViewGroup convert them through
        // generateLayoutParams when a child is added, so the MarginLayoutParams casts hold.
        return p instanceof MarginLayoutParams;
    }
}
