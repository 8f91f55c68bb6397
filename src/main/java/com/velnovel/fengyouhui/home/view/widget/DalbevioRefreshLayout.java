/*
 * SmartRefreshLayout that builds a DalbevioRefreshHeader when it is constructed and installs it as
 * its header. It exposes two methods that delegate to that header.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Description 下拉刷新
 */
public class DalbevioRefreshLayout extends SmartRefreshLayout {

    private final DalbevioRefreshHeader headerView;


    public DalbevioRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The header is built here, so only this inflation constructor installs it and the field
        // is never null.
        headerView = new DalbevioRefreshHeader(context);
        setRefreshHeader(headerView);
    }

    public void startLoadingAnimation() {
        headerView.playLoadingAnimation();
    }

    public void setOffsetListener(DalbevioRefreshHeader.OnMovingListener listener){
        headerView.setListener(listener);
    }

}
