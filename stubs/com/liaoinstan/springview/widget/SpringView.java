// Stand-in for SpringView (com.liaoinstan.springview), a pull-to-refresh layout no registry serves.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Wraps one content view with a header above it and a footer below it. Pulling the content down (when
 * it is at its top) past the header's limit calls OnFreshListener.onRefresh; pulling it up (when it is
 * at its bottom) past the footer's limit calls onLoadmore. onFinishFreshAndLoad puts everything back.
 */
public class SpringView extends ViewGroup {

    public enum Type {OVERLAP, FOLLOW, SCROLL}

    public interface OnFreshListener {
        void onRefresh();

        default void onLoadmore() {
        }
    }

    /** Supplies a header or footer view and how far it may be dragged. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        int getDragLimitHeight(View rootView);

        int getDragMaxHeight(View rootView);

        int getDragSpringHeight(View rootView);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    private static final long FINISH_DELAY_MS = 200;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private View contentView;
    private boolean enableHeader = true;
    private boolean enableFooter = true;

    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;
    private int offset;            // > 0: pulled down (header showing), < 0: pulled up (footer showing)
    private boolean busy;          // refreshing or loading, until onFinishFreshAndLoad
    private boolean limitPassed;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findContent();
    }

    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) return child;
        }
        return null;
    }

    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public Type getType() {
        return type;
    }

    public OnFreshListener getListener() {
        return listener;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) removeView(headerView);
        this.header = header;
        headerView = header == null ? null : header.getView(LayoutInflater.from(getContext()), this);
        if (headerView != null) addView(headerView);
        requestLayout();
    }

    public DragHander getHeader() {
        return header;
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) removeView(footerView);
        this.footer = footer;
        footerView = footer == null ? null : footer.getView(LayoutInflater.from(getContext()), this);
        if (footerView != null) addView(footerView);
        requestLayout();
    }

    public DragHander getFooter() {
        return footer;
    }

    public void setEnableHeader(boolean enableHeader) {
        this.enableHeader = enableHeader;
    }

    public boolean isEnableHeader() {
        return enableHeader;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    public boolean isEnableFooter() {
        return enableFooter;
    }

    /** Shows the header as if pulled and released, and starts a refresh. */
    public void callFresh() {
        if (busy || header == null || headerView == null) {
            if (!busy && listener != null) listener.onRefresh();
            return;
        }
        header.onPreDrag(headerView);
        startAction(true, header.getDragSpringHeight(headerView));
    }

    /** Ends a refresh or load-more and springs the content back. */
    public void onFinishFreshAndLoad() {
        if (offset > 0 && header != null) header.onFinishAnim();
        if (offset < 0 && footer != null) footer.onFinishAnim();
        busy = false;
        limitPassed = false;
        moveTo(0);
    }

    /** Like onFinishFreshAndLoad, a moment later, so the header's end state can be seen. */
    public void onFinishFreshAndLoadDelay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onFinishFreshAndLoad();
            }
        }, FINISH_DELAY_MS);
    }

    private void startAction(boolean refresh, int rest) {
        busy = true;
        moveTo(refresh ? rest : -rest);
        if (refresh) {
            if (header != null) header.onStartAnim();
            if (listener != null) listener.onRefresh();
        } else {
            if (footer != null) footer.onStartAnim();
            if (listener != null) listener.onLoadmore();
        }
    }

    /**
     * Sets the offset and lays the views out again at once, with no animation in between, unlike
     * the library's SpringView, which animates the content to rest; here the content jumps to the
     * spring height on release and straight back to zero on finish.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) contentView = findContent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == contentView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int width = contentView == null ? 0 : contentView.getMeasuredWidth();
        int height = contentView == null ? 0 : contentView.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        int contentTop = type == Type.OVERLAP ? 0 : offset;
        if (contentView != null) {
            contentView.layout(0, offset, width, offset + height);
        }
        if (headerView != null) {
            int hh = headerView.getMeasuredHeight();
            int top = type == Type.OVERLAP ? 0 : contentTop - hh;
            headerView.layout(0, top, width, top + hh);
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null) {
            int fh = footerView.getMeasuredHeight();
            int top = type == Type.OVERLAP ? height - fh : contentTop + height;
            footerView.layout(0, top, width, top + fh);
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
        if (contentView != null) contentView.bringToFront();
        if (type != Type.OVERLAP) {
            if (headerView != null) headerView.bringToFront();
            if (footerView != null) footerView.bringToFront();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!busy && Math.abs(dy) > touchSlop && contentView != null) {
                    if (dy > 0 && enableHeader && !contentView.canScrollVertically(-1)) dragging = true;
                    if (dy < 0 && enableFooter && !contentView.canScrollVertically(1)) dragging = true;
                    if (dragging) {
                        lastY = ev.getY();
                        DragHander hander = dy > 0 ? header : footer;
                        View view = dy > 0 ? headerView : footerView;
                        if (hander != null && view != null) hander.onPreDrag(view);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int moved = offset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                if (moved > 0 && !enableHeader) moved = 0;
                if (moved < 0 && !enableFooter) moved = 0;
                DragHander hander = moved >= 0 ? header : footer;
                View view = moved >= 0 ? headerView : footerView;
                if (hander != null && view != null) {
                    int max = hander.getDragMaxHeight(view);
                    if (max > 0 && Math.abs(moved) > max) moved = moved > 0 ? max : -max;
                    boolean passed = Math.abs(moved) >= hander.getDragLimitHeight(view);
                    if (passed != limitPassed) {
                        limitPassed = passed;
                        hander.onLimitDes(view, moved < 0);
                    }
                    hander.onDropAnim(view, Math.abs(moved));
                }
                moveTo(moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean refresh = offset > 0;
                DragHander h = refresh ? header : footer;
                View v = refresh ? headerView : footerView;
                if (offset != 0 && h != null && v != null && Math.abs(offset) >= h.getDragLimitHeight(v)) {
                    startAction(refresh, h.getDragSpringHeight(v));
                } else if (offset != 0 && h == null) {
                    startAction(refresh, 0);
                } else {
                    limitPassed = false;
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
