/*
 * Supplies a ScrollView as the refreshable child and judges readiness from its scroll position:
 * pull down at scroll 0, and pull up once the visible bottom reaches the content height.
 */
package com.velnovel.fengyouhui.views.refreshview.ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        // An empty ScrollView counts as being at its end. Example: scrollY 600 plus height 400
        // against content 1000 gives 1000 >= 1000, so a pull up is allowed.
        return content == null || scrollView.getScrollY() + scrollView.getHeight() >= content.getHeight();
    }
}
