/*
 * Binds plain strings into tv_item; because of item + "", a null item shows as the text "null".
 */
package com.velnovel.fengyouhui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnovel.fengyouhui.R;

public class RecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item, item + "");

    }

    /**
     * Passes 0 as the layout id to the base adapter.
     */
    protected RecycleAdapter() {
        super(0);
    }
}
