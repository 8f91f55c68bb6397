/*
 * Turns a ListView into a pull-to-refresh and load-more list by tracking raw finger movement in
 * onTouchEvent. The header is a non-selectable first row whose height follows a downward pull. The
 * footer is added on the first setAdapter call, and upward pulls at the end of the list are
 * counted against it. Both paths lead to startRefresh or startLoadMore, which set the busy flags
 * that the caller later clears with stopRefresh and stopLoadMore.
 */
package com.velnovel.fengyouhui.views.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh at the top and load-more at the bottom.
 * Pulling the header down past its trigger height and releasing calls
 * {@link IXListViewListener#onRefresh()}; pulling up at the end of the list (or tapping the footer)
 * calls {@link IXListViewListener#onLoadMore()}. The caller ends each with stopRefresh() /
 * stopLoadMore(). setNoMoreData(true) ends loading and shows the "no more" line in the footer.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this, so a 90 px drag moves the header 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Header height past which a release starts a refresh; the header is also held at this height
     * while refreshing.
     */
    private static final int TRIGGER_DP = 60;
    /**
     * Upward pull at the end of the list, after damping, that is needed to load more.
     */
    private static final int PULL_LOAD_MORE_DP = 50;

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private float lastY = -1;
    private OnScrollListener scrollListener;
    private IXListViewListener listViewListener;

    private LinearLayout headerView;
    private TextView headerHintView;
    private TextView headerTimeView;
    private int headerState = STATE_NORMAL;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private LinearLayout footerView;
    private TextView footerHintView;
    private LinearLayout noMoreLayout;
    private TextView noMoreTv;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean noMoreData;
    private boolean footerAdded = false;
    /**
     * Damped upward pull in pixels, gathered over one gesture.
     */
    private int footerPull;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void init(Context context) {
        // Registered on the superclass directly, because this class's setOnScrollListener only
        // stores the caller's listener.
        super.setOnScrollListener(this);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerHintView = new TextView(context);
        headerHintView.setGravity(Gravity.CENTER);
        headerHintView.setText("下拉刷新");
        headerTimeView = new TextView(context);
        headerTimeView.setGravity(Gravity.CENTER);
        headerView.addView(headerHintView);
        headerView.addView(headerTimeView);
        // Height 0 keeps the header hidden until a pull grows it.
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Position 0 is always this header, which is why the touch code treats
        // getFirstVisiblePosition() == 0 as being at the top.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        footerView.setGravity(Gravity.CENTER);
        footerHintView = new TextView(context);
        footerHintView.setGravity(Gravity.CENTER);
        footerHintView.setPadding(0, dp(10), 0, dp(10));
        footerHintView.setText("查看更多");
        noMoreLayout = new LinearLayout(context);
        noMoreLayout.setGravity(Gravity.CENTER);
        noMoreTv = new TextView(context);
        noMoreTv.setGravity(Gravity.CENTER);
        noMoreTv.setPadding(0, dp(10), 0, dp(10));
        noMoreTv.setText("没有更多数据了");
        noMoreLayout.addView(noMoreTv);
        noMoreLayout.setVisibility(GONE);
        footerView.addView(footerHintView);
        footerView.addView(noMoreLayout);
        footerHintView.setVisibility(GONE);
        // A tap goes through startLoadMore, so it obeys the same guards as a pull.
        footerHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footers the caller added, so it stays last.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            footerHintView.setVisibility(GONE);
        } else {
            // Re-enabling also clears a pending load and resets the hint, and it keeps the hint
            // hidden while no more data is flagged.
            pullLoading = false;
            footerHintView.setVisibility(noMoreData ? GONE : VISIBLE);
            footerHintView.setText("查看更多");
        }
    }

    public boolean isPullLoadEnable() {
        return enablePullLoad && !noMoreData;
    }

    /**
     * The hint shows only when more data may come and loading is enabled; flagging no more data
     * also ends any load in progress.
     */
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        noMoreLayout.setVisibility(noMore ? VISIBLE : GONE);
        footerHintView.setVisibility(!noMore && enablePullLoad ? VISIBLE : GONE);
        if (noMore) {
            pullLoading = false;
        }
    }

    /**
     * The text is set first, so the line appears with it.
     */
    public void setNoMoreData(boolean noMore, String text) {
        noMoreTv.setText(text);
        setNoMoreData(noMore);
    }

    public TextView getNoMoreTv() {
        return noMoreTv;
    }

    public LinearLayout getNoMoreLayout() {
        return noMoreLayout;
    }

    /**
     * Called with no refresh running, this still collapses the header and resets its text.
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
        }
        setHeaderState(STATE_NORMAL);
        setHeaderHeight(0);
    }

    /**
     * Footer visibility stays as it is; only the flag, the hint text and the pull count are reset.
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
        }
        footerHintView.setText("查看更多");
        footerPull = 0;
    }

    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    public boolean isRefreshing() {
        return pullRefreshing;
    }

    public boolean isLoadingMore() {
        return pullLoading;
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * The caller's listener is stored, not registered; onScrollStateChanged and onScroll pass each
     * call on to it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        // Negative heights become 0, so pushing back up past zero just closes the header.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderState(int state) {
        headerState = state;
        switch (state) {
            case STATE_READY:
                headerHintView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                headerHintView.setText("正在加载...");
                break;
            default:
                headerHintView.setText("下拉刷新");
                break;
        }
    }

    /**
     * Grows or shrinks the header by delta. Unless refresh is off or already running, it sets
     * READY once the header is taller than the trigger: at density 3 the trigger is 180 px, so 170
     * plus 20 gives 190 and READY. setSelection(0) keeps the list pinned to the header while it
     * grows.
     */
    private void updateHeaderHeight(float delta) {
        setHeaderHeight((int) delta + getHeaderHeight());
        if (enablePullRefresh && !pullRefreshing) {
            setHeaderState(getHeaderHeight() > dp(TRIGGER_DP) ? STATE_READY : STATE_NORMAL);
        }
        setSelection(0);
    }

    private void startRefresh() {
        pullRefreshing = true;
        setHeaderState(STATE_REFRESHING);
        // Holding the header at trigger height keeps the refreshing hint visible until
        // stopRefresh.
        setHeaderHeight(dp(TRIGGER_DP));
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Repeated requests during a load, or after no more data is flagged, do nothing.
        if (!isPullLoadEnable() || pullLoading) {
            return;
        }
        pullLoading = true;
        footerHintView.setText("正在加载...");
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move that arrives without a down first measures from itself instead of from the -1
        // marker.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                footerPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the list's own scrolling out of the delta; a
                // positive value means the finger moved down.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, a downward move opens the header, and an upward move shrinks it
                // while it is still open; a 36 px move changes it by 20 px.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    notifyOnScroll();
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // getCount includes the header and footer rows, so this branch runs only when
                    // the footer row is on screen.
                    footerPull += (int) (-deltaY / OFFSET_RADIO);
                    notifyOnScroll();
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // A release past the trigger starts a refresh; after a shorter pull the header
                    // collapses, unless a refresh is running, which keeps it open.
                    if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > dp(TRIGGER_DP)) {
                        startRefresh();
                    } else if (!pullRefreshing) {
                        setHeaderHeight(0);
                        setHeaderState(STATE_NORMAL);
                    }
                }
                // At density 3 the threshold is 150 px of damped pull, about 270 px of finger
                // travel.
                if (getLastVisiblePosition() == getCount() - 1 && footerPull > dp(PULL_LOAD_MORE_DP)) {
                    startLoadMore();
                }
                footerPull = 0;
                break;
        }
        // Every event still reaches ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void notifyOnScroll() {
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Scroll listener that is also told while the header or footer is being pulled.
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Receives the refresh and load-more requests.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
