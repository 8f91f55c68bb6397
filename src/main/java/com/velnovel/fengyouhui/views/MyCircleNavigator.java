/*
 * Draws a row of page dots for a MagicIndicator. The pager feeds onPageScrolled and
 * onPageSelected, which move currentIndex and redraw; onDraw then paints every dot, colouring the
 * one at currentIndex. setCircleCount neither measures nor redraws, so a change in count needs
 * notifyDataSetChanged afterwards.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: one dot per page, the current page's dot in the circle colour and
 * the others in the empty-circle colour. With follow-touch the current dot changes while the page
 * is dragged, otherwise only when a page is selected.
 */
public class MyCircleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 3dp and the gap between dots 8dp, both fixed at construction from the screen
     * density.
     */
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int circleColor;
    private int emptyCircleColor;
    private boolean followTouch = true;
    private int currentIndex;

    public MyCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setEmptyCircleColor(int emptyCircleColor) {
        this.emptyCircleColor = emptyCircleColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is each dot's diameter plus the gaps between dots plus padding; e.g. at density 2
        // with 3 dots, 3×12 + 2×16 = 68 px before padding. With no dots, max keeps the gap count
        // from going negative, so the width is just the padding.
        int width = (int) (circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing;
        // Centres the row in the view's width: x starts at the first dot's centre and steps one
        // diameter plus one gap per dot.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? circleColor : emptyCircleColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch && circleCount > 0) {
            // The next page's dot takes over once the drag passes halfway; e.g. position 1 at
            // offset 0.6 selects dot 2, clamped to the last dot.
            currentIndex = positionOffset > 0.5f ? Math.min(position + 1, circleCount - 1) : position;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
