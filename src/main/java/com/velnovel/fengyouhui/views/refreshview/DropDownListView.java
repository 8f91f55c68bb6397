/*
 * Watches each touch gesture for a downward drag that starts while the list is at its top, and
 * calls the listener when the drag passes a fixed distance. downY holds the gesture's start point,
 * or -1 when no start point counts, and isDropDowning blocks further calls until
 * onDropDownComplete. Every event still goes to ListView, so normal scrolling is untouched.
 */
package com.velnovel.fengyouhui.views.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks for older rows when pulled down while it is scrolled to its top. The listener is
 * told once per pull; onDropDownComplete allows the next one.
 */
public class DropDownListView extends ListView {
    private static final float TRIGGER_DISTANCE_DP = 60;

    private OnDropDownListener onDropDownListener;
    private boolean isDropDowning;
    private float downY = -1;

    public interface OnDropDownListener {
        void onDropDown();
    }

    public DropDownListView(Context context) {
        super(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        this.onDropDownListener = onDropDownListener;
    }

    public void onDropDownComplete() {
        isDropDowning = false;
    }

    private boolean isAtTop() {
        // At the top means the first row is position 0 and sits no higher than the top padding; an
        // empty list also counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the top is reached mid-gesture, the distance counts from that point.
                if (downY < 0 && isAtTop()) downY = ev.getY();
                // 60 dp in pixels: at density 3 the finger must travel more than 180 px.
                float trigger = TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (downY >= 0 && ev.getY() - downY > trigger && !isDropDowning && onDropDownListener != null) {
                    isDropDowning = true;
                    onDropDownListener.onDropDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
