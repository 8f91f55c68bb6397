// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose 1.x API no registry serves.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Wraps one content view with a refresh header above it. Pulling the content down (when it is at its
 * top) past the header's height and letting go refreshes: the header's callbacks run and
 * OnRefreshListener.onRefresh is called, until finishRefresh. When load-more is on, reaching the end
 * of the content calls OnLoadMoreListener.onLoadMore, until finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mFooterNoMoreData = false;
    private int mHeaderInsetStart;
    private int mSpinner;
    private float mLastTouchY;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                setContent(child);
                break;
            }
        }
    }

    private void setContent(View content) {
        mContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) checkLoadMore();
                }
            });
        } else if (content instanceof NestedScrollView) {
            ((NestedScrollView) content).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) checkLoadMore();
                }
            });
        }
    }

    /**
     * In this stub, load-more starts only from the scroll listeners set in setContent, so only
     * RecyclerView or NestedScrollView content can trigger it, and no footer is shown.
     * SmartRefreshLayout has a footer under the content that can be pulled up.
     */
    private void checkLoadMore() {
        if (mEnableLoadMore && !mFooterNoMoreData && mState == RefreshState.None && mLoadMoreListener != null
                && mContent != null && !mContent.canScrollVertically(1)) {
            notifyStateChanged(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private int headerHeight() {
        return mRefreshHeader == null ? DensityUtil.dp2px(60) : Math.max(mRefreshHeader.getView().getMeasuredHeight(), 1);
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    /**
     * Header and content jump straight to the new offset through requestLayout. SmartRefreshLayout
     * animates the spinner to its target with a rebound animation, which this stub never does.
     */
    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        if (mRefreshHeader != null && spinner >= 0) {
            int height = headerHeight();
            mRefreshHeader.onMoving(isDragging, spinner / (float) height, spinner, height, height * 5 / 2);
        }
        requestLayout();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setHeaderInsetStart(float insetDp) {
        mHeaderInsetStart = DensityUtil.dp2px(insetDp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) return;
                int shown = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(SmartRefreshLayout.this, true);
                notifyStateChanged(RefreshState.RefreshFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == RefreshState.RefreshFinish) closeHeaderOrFooter();
                    }
                }, Math.max(shown, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) return;
                // Load-more ends at once here, going from LoadFinish straight to None.
                // SmartRefreshLayout first lets the footer show its finished state and then slides
                // it away.
                notifyStateChanged(RefreshState.LoadFinish);
                notifyStateChanged(RefreshState.None);
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mFooterNoMoreData = true;
        return finishLoadMore();
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        moveSpinner(0, false);
        notifyStateChanged(RefreshState.None);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return startRefresh(true);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return startRefresh(false);
    }

    private boolean startRefresh(boolean notifyListener) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        int height = headerHeight();
        notifyStateChanged(RefreshState.PullDownToRefresh);
        moveSpinner(height, false);
        notifyStateChanged(RefreshState.ReleaseToRefresh);
        if (mRefreshHeader != null) mRefreshHeader.onReleased(this, height, height * 5 / 2);
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(this, height, height * 5 / 2);
        if (notifyListener && mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---- layout ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader != null) {
            int height = headerHeight();
            mRefreshHeader.onInitialized(mKernel, height, height * 5 / 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        int width = mContent == null ? 0 : mContent.getMeasuredWidth();
        int height = mContent == null ? 0 : mContent.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                int top = mHeaderInsetStart + mSpinner - child.getMeasuredHeight();
                child.layout(0, top, width, top + child.getMeasuredHeight());
            } else {
                child.layout(0, mSpinner, width, mSpinner + height);
            }
        }
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && mState == RefreshState.None
                        && (mContent == null || !mContent.canScrollVertically(-1))) {
                    mDragging = true;
                    mLastTouchY = ev.getY();
                    notifyStateChanged(RefreshState.PullDownToRefresh);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        int height = headerHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Here the pull is a plain half of the finger's travel, cut off at two and a half
                // header heights. SmartRefreshLayout slows the pull more the further it goes,
                // easing toward that limit.
                int spinner = Math.max(0, Math.min(mSpinner + (int) ((ev.getY() - mLastTouchY) / 2), height * 5 / 2));
                mLastTouchY = ev.getY();
                moveSpinner(spinner, true);
                notifyStateChanged(spinner >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    if (mRefreshHeader != null) mRefreshHeader.onReleased(this, height, height * 5 / 2);
                    moveSpinner(height, false);
                    notifyStateChanged(RefreshState.Refreshing);
                    if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(this, height, height * 5 / 2);
                    if (mRefreshListener != null) mRefreshListener.onRefresh(this);
                } else {
                    notifyStateChanged(RefreshState.PullDownCanceled);
                    closeHeaderOrFooter();
                }
                return true;
            default:
                return true;
        }
    }
}
