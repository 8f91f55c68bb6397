/*
 * RelativeLayout that inflates item_home_loading into itself when constructed. Only the
 * attribute-taking constructors exist, so it is created from XML or with an explicit AttributeSet.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.R;

/**
 * @Description 首页加载视图
 */
public class HomeLoadingView extends RelativeLayout {


    public HomeLoadingView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_home_loading,this);
    }


}
