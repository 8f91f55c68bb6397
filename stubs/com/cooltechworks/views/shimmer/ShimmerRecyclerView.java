// Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer), a RecyclerView with a loading placeholder, which no registry serves.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that can show grey placeholder rows while its data loads: showShimmerAdapter puts
 * the placeholders in place of the adapter set with setAdapter, hideShimmerAdapter brings it back.
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_COUNT = 10;
    private static final int PLACEHOLDER_COLOR = 0xFFF0F0F0;

    private Adapter mActualAdapter;
    private boolean mShimmering;
    private final Adapter<ViewHolder> mShimmerAdapter = new Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            int height = (int) (100 * parent.getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            int margin = height / 10;
            params.setMargins(margin, margin, margin, margin);
            row.setLayoutParams(params);
            row.setBackgroundColor(PLACEHOLDER_COLOR);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_COUNT;
        }
    };

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showShimmerAdapter() {
        mShimmering = true;
        super.setAdapter(mShimmerAdapter);
    }

    public void hideShimmerAdapter() {
        mShimmering = false;
        super.setAdapter(mActualAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mActualAdapter = adapter;
        if (!mShimmering) {
            super.setAdapter(adapter);
        }
    }

    public Adapter getActualAdapter() {
        return mActualAdapter;
    }
}
