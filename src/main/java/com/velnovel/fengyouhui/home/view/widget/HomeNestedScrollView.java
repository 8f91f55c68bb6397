/*
 * Extends NestedScrollView to report scroll offsets and a three-state scroll phase to a single
 * listener. Touch down or move sets DRAG and drops any pending idle check. Lift or cancel sets
 * FLING and starts polling every 100 ms. The poll compares scrollY with the last sample and
 * reports IDLE once two samples match, so the state settles only when movement has stopped. A
 * state is reported only when it differs from the current one, and pending polls are removed on
 * detach.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports its scroll offset and whether it is dragged, flung or idle: the home tab
 * and the "me" tab show their floating views again once scrolling stops.
 */
public class HomeNestedScrollView extends NestedScrollView {

    public enum ScrollState {
        IDLE, DRAG, FLING
    }

    public interface OnScrollListener {
        void onScrollStateChanged(ScrollState scrollState);

        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface ScrollListener extends OnScrollListener {
    }

    //滑动停止的判断间隔
    private static final long IDLE_CHECK_DELAY = 100;

    private OnScrollListener onScrollListener;
    private ScrollState scrollState = ScrollState.IDLE;
    private int lastCheckedScrollY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // For example, samples of 500 then 620 repost the check; a later sample still at 620
            // reports IDLE.
            if (getScrollY() == lastCheckedScrollY) {
                changeState(ScrollState.IDLE);
            } else {
                lastCheckedScrollY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public HomeNestedScrollView(Context context) {
        super(context);
    }

    public HomeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Both setters write the same field, so whichever one is called last is the listener that gets
     * events.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.onScrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Removing the poll here keeps a check left over from an earlier fling from
                // reporting IDLE in the middle of a new drag.
                removeCallbacks(idleCheck);
                changeState(ScrollState.DRAG);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeState(ScrollState.FLING);
                // Sampling at lift gives the first poll a baseline. A lift with no further
                // movement reports IDLE after one interval.
                lastCheckedScrollY = getScrollY();
                postDelayed(idleCheck, IDLE_CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    private void changeState(ScrollState state) {
        // Without this check, every MOVE event would report DRAG again.
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the poll from running, and reposting itself, after the view has left the window.
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }
}
