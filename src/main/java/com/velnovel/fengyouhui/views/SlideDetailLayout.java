/*
 * Lays out the first two children one layout height apart, the second directly below the first,
 * and moves both together through translationY between 0 (first page) and minus the layout height
 * (second page). A drag is intercepted only at the edge of a page's own scrolling, follows the
 * finger, and on release either switches status or springs back. A status change is reported at
 * once, while the slide is still animating.
 */
package com.velnovel.fengyouhui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked one above the other: the first child fills the layout, and pulling up at the
 * end of it slides the second child (the details) in; pulling down at the top of the details
 * slides back. Listeners hear OPEN when the details are shown and CLOSE when the first page is.
 */
public class SlideDetailLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * A drag must cover a fifth of the layout height to switch pages; in a 1000 px layout, more
     * than 200 px.
     */
    private static final float SLIDE_RATIO = 0.2f;

    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    private float downY;
    /**
     * Current translation of the two children; animations start from this value.
     */
    private float offset;
    private ValueAnimator animator;

    public SlideDetailLayout(Context context) {
        this(context, null);
    }

    public SlideDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public void smoothOpen(boolean smooth) {
        if (status != Status.OPEN) {
            status = Status.OPEN;
            // Status and the listener call come before the slide ends, so a listener sees OPEN
            // while the animation is still running.
            animateTo(-getHeight(), smooth);
            if (listener != null) {
                listener.onStatucChanged(status);
            }
        }
    }

    public void smoothClose(boolean smooth) {
        if (status != Status.CLOSE) {
            status = Status.CLOSE;
            animateTo(0, smooth);
            if (listener != null) {
                listener.onStatucChanged(status);
            }
        }
    }

    private void animateTo(float target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        if (!smooth) {
            applyOffset(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        // Only the first two children move; any further child stays in place.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int top = i * height;
            child.layout(0, top, r - l, top + height);
        }
        // Reapplies the offset for the current status after each layout, so a size change keeps
        // the right page in view.
        applyOffset(status == Status.OPEN ? -height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is nothing to slide to, so touches go on to the
        // children.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Takes over an upward drag on the first page only once that page cannot scroll
                // down any further, and a downward drag on the details only once they are at their
                // top.
                if (status == Status.CLOSE && dy < -touchSlop && !getChildAt(0).canScrollVertically(1)) {
                    return true;
                }
                if (status == Status.OPEN && dy > touchSlop && !getChildAt(1).canScrollVertically(-1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The drag is applied relative to the current page's resting position and clamped
                // to the two ends; e.g. closed, at height 1000, a dy of -150 gives -150.
                float base = status == Status.OPEN ? -getHeight() : 0;
                applyOffset(Math.max(-getHeight(), Math.min(0, base + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, e.g. closed in a 1000 px layout, a 250 px upward drag opens, while a
                // 150 px drag animates back to 0.
                if (status == Status.CLOSE && -dy > getHeight() * SLIDE_RATIO) {
                    smoothOpen(true);
                } else if (status == Status.OPEN && dy > getHeight() * SLIDE_RATIO) {
                    smoothClose(true);
                } else {
                    animateTo(status == Status.OPEN ? -getHeight() : 0, true);
                }
                return true;
            default:
                return true;
        }
    }
}
