package com.velnovel.fengyouhui.adapter.recycler;

import android.view.View;

import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;

/**
 * Row holder of BaseRecyclerAdapter: looks up and caches the row's views by id.
 */
public class RecyclerViewHolder extends BaseViewHolder2 {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
