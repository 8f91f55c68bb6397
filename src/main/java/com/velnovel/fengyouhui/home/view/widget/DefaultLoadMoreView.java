package com.velnovel.fengyouhui.home.view.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.velnovel.fengyouhui.R;

/**
 * The load-more row of the home lists: a spinner while loading, a failure text and a "no more" text.
 */
public class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.home_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.home_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.home_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.home_load_more_end;
    }
}
