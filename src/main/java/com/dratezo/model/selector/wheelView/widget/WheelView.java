/*
 * Draws a list of objects as centred text rows and turns vertical touch into a pixel offset, where
 * an offset of k × itemHeight puts item k in the middle. Dragging moves the offset directly. On
 * release, a fling is only simulated to find where it would stop, and the wheel then animates to
 * the nearest whole item. computeScroll drives that animation, and when it ends, settle fixes the
 * selected position and tells the listener. The offset is clamped so the wheel goes no further
 * than the first and last items.
 */
package com.dratezo.model.selector.wheelView.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.dratezo.model.selector.callback.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item in the middle is the selected one; dragging or flinging
 * moves the wheel and it always settles on a whole item.
 */
public class WheelView extends View {
    /**
     * The measured height asks for five rows of 40dp unless the parent's measure spec fixes or
     * limits it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private android.view.VelocityTracker velocityTracker;
    private OnWheelChangedListener onWheelChangedListener;
    private int itemHeight;
    /**
     * Pixels scrolled from item 0; item k is centred when this equals k * itemHeight.
     */
    private int scrollOffset;
    private int selectedPosition;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setData(List<?> newData) {
        data.clear();
        if (newData != null) data.addAll(newData);
        // Keeps the old selection if it still fits, otherwise clamps it into the new list; an
        // empty list gives 0.
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        scrollOffset = selectedPosition * itemHeight;
        invalidate();
    }

    public void setDefaultPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        selectedPosition = position;
        scrollOffset = position * itemHeight;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            // Skips rows more than one item beyond either edge, so only rows near the visible area
            // are drawn.
            if (itemCenter < -itemHeight || itemCenter > getHeight() + itemHeight) continue;
            // A row within half an item of the middle is drawn black; e.g. with itemHeight 80, a
            // row whose centre is 30px off still counts.
            boolean selected = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            // ascent is negative, so this moves the baseline down until the text's vertical middle
            // sits on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(data.get(i)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = android.view.VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (onWheelChangedListener != null) onWheelChangedListener.onScrollStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up leaves lastY above the new y, which increases the offset and
                // brings later items into view.
                scrollTo(scrollOffset + (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Negated because an upward fling has a negative y velocity but must increase the
                // offset.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The fling runs only to learn its end point within the scroll range; it is
                // stopped right after and replaced by a scroll to the nearest item. E.g. with
                // itemHeight 80, a fling ending at 250 rounds to item 3 and targets 240.
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0, (data.size() - 1) * itemHeight);
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.forceFinished(true);
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset);
                postInvalidateOnAnimation();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                // Settling only when the animation ends means the listener hears onSelected once
                // per gesture rather than on every frame.
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void scrollTo(int offset) {
        scrollOffset = Math.max(0, Math.min(offset, (data.size() - 1) * itemHeight));
        // The nearest item while moving, e.g. offset 200 with itemHeight 80 rounds 2.5 up to 3.
        int position = Math.round(scrollOffset / (float) itemHeight);
        if (onWheelChangedListener != null) onWheelChangedListener.onScrolling(this, position);
        invalidate();
    }

    private void settle() {
        // Removes any leftover fraction so the offset is again an exact multiple of itemHeight.
        selectedPosition = Math.round(scrollOffset / (float) itemHeight);
        scrollOffset = selectedPosition * itemHeight;
        invalidate();
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onSelected(this, selectedPosition);
            onWheelChangedListener.onScrollFinished(this, selectedPosition);
        }
    }
}
