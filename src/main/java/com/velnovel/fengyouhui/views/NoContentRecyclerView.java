/*
 * Swaps visibility between the list and a separate empty view according to the adapter's item
 * count. An observer on the current adapter rechecks after whole-set changes, insertions and
 * removals, and setAdapter and setEmptyView recheck as well, so either may be called first.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the list pages.
 */
public class NoContentRecyclerView extends RecyclerView {

    private View emptyView;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public NoContentRecyclerView(Context context) {
        super(context);
    }

    public NoContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Detaching from the previous adapter keeps its later changes from toggling this
            // list's visibility.
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    /**
     * The empty view shows while the adapter has no items, and the list shows otherwise.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Nothing changes until both an empty view and an adapter are present.
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // While the adapter is empty the list itself is GONE, not just blank, so it takes no
        // layout space.
        setVisibility(empty ? GONE : VISIBLE);
    }
}
