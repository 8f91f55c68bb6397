// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), a pull-to-refresh RecyclerView no registry serves.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that wraps its adapter with a pull-down refresh header, added header views and a
 * load-more footer. Pulling down at the top past the header's height calls LoadingListener.onRefresh;
 * scrolling to the last row calls onLoadMore, until setNoMore(true).
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final FrameLayout mRefreshHeader;
    private final ImageView mArrowImageView;
    private View mFootView;
    private TextView mDefaultFootText;
    private String mLoadingHint = "";
    private String mNoMoreHint = "";

    private WrapAdapter mWrapAdapter;
    private View mEmptyView;
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mEmptyView == null || mWrapAdapter == null) return;
            boolean empty = mWrapAdapter.adapter.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            setVisibility(empty ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    private boolean isRefreshing = false;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private final int refreshHeight;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        // The refresh header is only a bare frame holding one arrow image. XRecyclerView's own
        // header also shows a status text, the last refresh time and a progress indicator.
        mRefreshHeader = new FrameLayout(context);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrowImageView = new ImageView(context);
        mRefreshHeader.addView(mArrowImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout foot = new LinearLayout(context);
        foot.setGravity(Gravity.CENTER);
        foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDefaultFootText = new TextView(context);
        foot.addView(mDefaultFootText);
        foot.setVisibility(GONE);
        mFootView = foot;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) mFootView.setVisibility(GONE);
    }

    /**
     * The style is only stored, and nothing here draws with it. In XRecyclerView, the refresh
     * header also takes it as the style of its progress indicator.
     */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /**
     * The style is only stored, and no footer reads it. In XRecyclerView, the load-more footer
     * takes it as the style of its progress indicator.
     */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Sets the texts the default footer shows while loading more and once there is no more. */
    public void setFootViewText(String loading, String noMore) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
    }

    /** Replaces the load-more footer with view. */
    public void setFootView(@NonNull View view) {
        mFootView = view;
        mDefaultFootText = null;
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public View getFootView() {
        return mFootView;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (mDefaultFootText != null) {
            mDefaultFootText.setText(noMore ? mNoMoreHint : mLoadingHint);
            mFootView.setVisibility(noMore ? VISIBLE : GONE);
        } else if (!noMore) {
            mFootView.setVisibility(VISIBLE);
        }
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (mDefaultFootText != null) mFootView.setVisibility(GONE);
    }

    /**
     * Here the header collapses to zero height at once. XRecyclerView's header first switches to a
     * finished state and hides only after a short delay.
     */
    public void refreshComplete() {
        isRefreshing = false;
        setRefreshHeaderHeight(0);
        setNoMore(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mEmptyObserver);
        mEmptyObserver.onChanged();
    }

    /** The view shown instead of the list while the adapter has no items. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        mEmptyObserver.onChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = into[0];
            for (int value : into) lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return;
        }
        if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            mFootView.setVisibility(VISIBLE);
            if (mDefaultFootText != null) mDefaultFootText.setText(mLoadingHint);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && !isRefreshing && !canScrollVertically(-1)) {
                    int height = Math.max(0, mRefreshHeader.getLayoutParams().height + (int) (deltaY / 2));
                    if (height > 0 || mRefreshHeader.getLayoutParams().height > 0) {
                        setRefreshHeaderHeight(height);
                        if (height > 0) return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (pullRefreshEnabled && !isRefreshing && mRefreshHeader.getLayoutParams().height > 0) {
                    if (mRefreshHeader.getLayoutParams().height >= refreshHeight && mLoadingListener != null) {
                        isRefreshing = true;
                        setRefreshHeaderHeight(refreshHeight);
                        mLoadingListener.onRefresh();
                    } else {
                        setRefreshHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = height;
        mRefreshHeader.setLayoutParams(lp);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            if (adapter != null) adapter.registerAdapterDataObserver(observer);
        }

        int getHeadersCount() {
            return 1 + mHeaderViews.size();
        }

        private int getInnerCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + getInnerCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position < getHeadersCount()) return HEADER_INIT_INDEX + position - 1;
            int adjPosition = position - getHeadersCount();
            if (adjPosition < getInnerCount()) {
                int type = adapter.getItemViewType(adjPosition);
                if (type == TYPE_REFRESH_HEADER || type == TYPE_FOOTER
                        || (type >= HEADER_INIT_INDEX && type < HEADER_INIT_INDEX + mHeaderViews.size())) {
                    throw new IllegalStateException("XRecyclerView reserves view types 10000 to 10002 and up for itself");
                }
                return type;
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - getHeadersCount();
            return adjPosition >= 0 && adjPosition < getInnerCount() ? adapter.getItemId(adjPosition) : -1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleViewHolder(detached(mRefreshHeader));
            if (viewType == TYPE_FOOTER) return new SimpleViewHolder(detached(mFootView));
            if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size()) {
                return new SimpleViewHolder(detached(mHeaderViews.get(viewType - HEADER_INIT_INDEX)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int adjPosition = position - getHeadersCount();
            if (adjPosition >= 0 && adjPosition < getInnerCount()) {
                adapter.onBindViewHolder(holder, adjPosition);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int adjPosition = position - getHeadersCount();
            if (adjPosition >= 0 && adjPosition < getInnerCount()) {
                adapter.onBindViewHolder(holder, adjPosition, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager
                    && !(((GridLayoutManager) manager).getSpanSizeLookup() instanceof WrapSpanSizeLookup)) {
                GridLayoutManager gridManager = (GridLayoutManager) manager;
                gridManager.setSpanSizeLookup(new WrapSpanSizeLookup(gridManager, gridManager.getSpanSizeLookup()));
            }
            if (adapter != null) adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    /** Gives header and footer rows the full width of a grid, and data rows the inner lookup's span. */
    private class WrapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager gridManager;
        private final GridLayoutManager.SpanSizeLookup inner;

        WrapSpanSizeLookup(GridLayoutManager gridManager, GridLayoutManager.SpanSizeLookup inner) {
            this.gridManager = gridManager;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            int adjPosition = position - mWrapAdapter.getHeadersCount();
            if (adjPosition < 0 || adjPosition >= mWrapAdapter.getInnerCount()) return gridManager.getSpanCount();
            return inner == null ? 1 : inner.getSpanSize(adjPosition);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
