package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动状态（拖动、惯性滑动、停止）的 NestedScrollView
 */
public class HomeNestedScrollView extends NestedScrollView {

    public enum ScrollState {
        IDLE, DRAG, FLING
    }

    public interface ScrollListener {
        void onScrollStateChanged(ScrollState scrollState);

        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface OnScrollListener extends ScrollListener {
    }

    private static final long IDLE_CHECK_DELAY = 50;

    private ScrollListener scrollListener;
    private ScrollState scrollState = ScrollState.IDLE;
    private int lastCheckedScrollY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastCheckedScrollY) {
                setScrollState(ScrollState.IDLE);
            } else {
                lastCheckedScrollY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public HomeNestedScrollView(Context context) {
        super(context);
    }

    public HomeNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(idleCheck);
                setScrollState(ScrollState.DRAG);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(ScrollState.FLING);
                lastCheckedScrollY = getScrollY();
                postDelayed(idleCheck, IDLE_CHECK_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    private void setScrollState(ScrollState state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(state);
            }
        }
    }
}
