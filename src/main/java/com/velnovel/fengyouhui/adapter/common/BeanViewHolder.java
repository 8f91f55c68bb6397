package com.velnovel.fengyouhui.adapter.common;

import android.view.View;

import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;

/**
 * Row holder of BaseBeanAdapter: looks up and caches the row's views by id.
 */
public class BeanViewHolder extends BaseViewHolder2 {

    public BeanViewHolder(View itemView) {
        super(itemView);
    }
}
