/*
 * Draws a picker showing rows around currentItem, with scrollOffset holding drag distance not yet
 * turned into whole rows. The GestureDetector adds each vertical scroll delta to scrollOffset. On
 * release or cancel, onTouchEvent calls settle, which rounds the offset to rows, moves
 * currentItem, resets the offset and notifies the listener. onDraw reads the same two values to
 * place the rows. Row height follows the centre text size and drives both measuring and drawing.
 */
package com.velnovel.fengyouhui.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dratezo.model.selector.news.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: the item in the middle row is the selected one, with the label drawn
 * after it. Dragging moves the items; on release the wheel settles on the nearest row and tells
 * the listener. A cyclic wheel wraps from the last item to the first.
 */
public class MyWheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Cyclic by default; the flag changes how clamp and onDraw treat indices past either end.
     */
    private boolean cyclic = true;
    private String label;
    private int labelMargin;
    private int currentItem;
    /**
     * Pixels dragged since the last settle; a positive value means the finger moved up, which
     * brings later items toward the centre.
     */
    private float scrollOffset;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // Sets the size of both paints, so it must run after they are configured; the outer rows
        // use 90 percent of the centre size.
        setTextSize(17);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down is needed for the detector to keep reporting scroll
                // events for the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollOffset += distanceY;
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The current item is brought back into range for the new adapter; with no adapter or no
        // items it is left as it is.
        currentItem = clamp(currentItem);
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** The gap in dp between the selected item and its label. */
    public void setLabelAdjustMargin(int margin) {
        labelMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.9f);
        // requestLayout is needed because the measured height depends on the text size through
        // rowHeight.
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        // Any drag in progress is discarded so the new item is drawn exactly centred.
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = count();
        // With no items there is nothing to clamp to, so the index is returned unchanged.
        if (count == 0) {
            return index;
        }
        if (cyclic) {
            // The double modulo keeps negative indices in range: with 12 items, -1 becomes 11 and
            // 13 becomes 1.
            return ((index % count) + count) % count;
        }
        // A non-cyclic wheel stops at its ends: with 12 items, -1 gives 0 and 15 gives 11.
        return Math.max(0, Math.min(count - 1, index));
    }

    private float rowHeight() {
        // Each row is 2.2 times the centre text size; 17 sp at a scale of 2 gives 34 px text and
        // rows of 74.8 px.
        return centerPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height fits VISIBLE_ROWS rows, and the width comes from the parent's spec.
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Settling happens on every up or cancel, including a plain tap, which then reports
            // the unchanged item to the listener.
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Moves to the row nearest the dragged distance and reports it. */
    private void settle() {
        // Example: a row height of 74.8 with an offset of 120 gives round(1.6) = 2 rows forward,
        // while an offset of -30 rounds to 0.
        int rows = Math.round(scrollOffset / rowHeight());
        scrollOffset = 0;
        int selected = clamp(currentItem + rows);
        currentItem = selected;
        invalidate();
        // The listener is not called when there are no items.
        if (onItemSelectedListener != null && count() > 0) {
            onItemSelectedListener.onItemSelected(selected);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        if (count == 0) {
            return;
        }
        // shift counts whole rows dragged, truncated toward zero, and rest holds the leftover
        // pixels, which may be negative; an offset of 100 with rows of 74.8 gives shift 1 and rest
        // 25.2.
        int shift = (int) (scrollOffset / rowHeight);
        float rest = scrollOffset - shift * rowHeight;
        // One extra row above and below keeps rows that are entering at the edges drawn during a
        // drag; with 5 visible rows this draws rows -3 to 3.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + shift + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * rowHeight - rest;
            // The paint depends on where the row is drawn, not on its index, so whichever row
            // crosses the centre band gets the dark paint during a drag.
            boolean center = Math.abs(y - centerY) < rowHeight / 2;
            Paint paint = center ? centerPaint : outerPaint;
            String text = String.valueOf(adapter.getItem(index));
            // Subtracting the mean of ascent and descent centres the text vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX, baseline, paint);
            if (center && label != null) {
                // Both paints align text at its centre, so labelX is the label's centre: half the
                // item width, then the margin, then half the label width to the right of the
                // middle.
                float labelX = centerX + paint.measureText(text) / 2 + labelMargin + paint.measureText(label) / 2;
                canvas.drawText(label, labelX, baseline, paint);
            }
        }
    }
}
