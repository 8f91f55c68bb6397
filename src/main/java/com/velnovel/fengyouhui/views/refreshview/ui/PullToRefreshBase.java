/*
 * Wraps a child view built by the subclass under a header text view in a vertical LinearLayout,
 * and turns long vertical drags into refresh requests. onInterceptTouchEvent records where the
 * finger went down and takes over the gesture once the drag passes pullDistance in a direction the
 * subclass reports as ready. onTouchEvent then shows the header while the drag is downward and, on
 * release, calls the listener and sets refreshing. That flag blocks further requests until the
 * owner calls onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package com.velnovel.fengyouhui.views.refreshview.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a refreshable view: pulling down while the view is at its top asks for
 * a refresh, pulling up while it is at its end asks for more (when pull-load is on). The header
 * shows the last-updated label while pulling.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerView;
    /**
     * Four times the system touch slop, so a drag must go well past the ordinary scroll threshold;
     * for example, a slop of 8 px gives 32 px.
     */
    private final int pullDistance;
    private OnRefreshListener<T> onRefreshListener;
    private boolean pullLoadEnabled;
    /**
     * Set when a listener call is made and cleared only by the two complete methods; while it is
     * set, neither touch method starts a new pull.
     */
    private boolean refreshing;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; onTouchEvent measures every later
     * event of the gesture against it.
     */
    private float downY;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after the header so the header sits above it; this runs inside the superclass
        // constructor, so subclass fields are not yet initialised when createRefreshableView is
        // called.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the refreshable view shows its first content (a pull down refreshes). */
    protected abstract boolean isReadyForPullDown();

    /** Whether the refreshable view shows its last content (a pull up loads more). */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        headerView.setText(label);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down is always left to the child so taps and normal scrolling still work; only its Y
        // is kept.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            // Positive dy means a downward drag. Example: with pullDistance 32, a move 40 px down
            // at the top returns true and the rest of the gesture comes to onTouchEvent, while a
            // move 40 px up is taken only with pull-load on and the view at its end.
            return (dy > pullDistance && isReadyForPullDown())
                    || (pullLoadEnabled && -dy > pullDistance && isReadyForPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The header is shown only while the finger is below its down point, and is hidden
            // again if the finger moves back above it.
            headerView.setVisibility(dy > 0 ? VISIBLE : GONE);
            return true;
        }
        // With no listener set, or with a refresh already running, the release is not handled here
        // and falls to the final return, which gives false.
        if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && onRefreshListener != null) {
            if (dy > pullDistance && isReadyForPullDown()) {
                refreshing = true;
                onRefreshListener.onPullDownToRefresh(this);
            } else if (pullLoadEnabled && -dy > pullDistance && isReadyForPullUp()) {
                refreshing = true;
                onRefreshListener.onPullUpToRefresh(this);
            } else {
                // A release that is too short, or in a direction that is not ready, hides the
                // header and leaves refreshing false.
                headerView.setVisibility(GONE);
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL && !refreshing) {
            headerView.setVisibility(GONE);
            return true;
        }
        // Returning true for a down that reaches this view keeps the later events of that gesture
        // coming here.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
