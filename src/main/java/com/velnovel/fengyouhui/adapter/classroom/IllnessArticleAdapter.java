/*
 * Adapts a list of illness articles to a list view through one item delegate, and keeps that
 * delegate told how many rows exist so it can find the last one.
 */
package com.velnovel.fengyouhui.adapter.classroom;

import android.content.Context;

import com.velnovel.fengyouhui.bean.classroom.IllnessArticleBean;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class IllnessArticleAdapter extends MultiItemTypeAdapter<IllnessArticleBean> {

    private final IllnessArticleDelegate delegate;

    public IllnessArticleAdapter(Context context, List<IllnessArticleBean> datas) {
        super(context, datas);

        delegate = new IllnessArticleDelegate(context);
        // The delegate needs the row count from the start, because it hides the split line on the
        // row whose position equals count minus one.
        delegate.setItemCount(datas.size());
        addItemViewDelegate(delegate);

    }

    /**
     * Call this after changing mDatas, so the delegate's last-row check matches the new size
     * before the list redraws.
     */
    public void refresh(){
        delegate.setItemCount(mDatas.size());
        notifyDataSetChanged();
    }

}
