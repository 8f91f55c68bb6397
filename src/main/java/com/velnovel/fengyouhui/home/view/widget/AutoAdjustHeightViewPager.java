/*
 * Makes a ViewPager take the height of its current page. Pages are registered by position with
 * setObjectForPosition; onMeasure measures the view at currentPage with unbounded height, caches
 * that height, and forces it as an exact height spec. resetHeight switches currentPage and writes
 * the cached height into the layout params, and setLayoutParams requests a new layout pass that
 * measures the new page.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 根据内容自适应高度的Viewpager实现
 */
public class AutoAdjustHeightViewPager extends ViewPager {

    /**
     * Keyed by page position; the size check in onMeasure assumes keys run 0..size-1, and
     * registering a position again replaces the old view.
     */
    private HashMap<Integer, View> pageViews;
    private int currentPage;
    private int currentHeight;

    public AutoAdjustHeightViewPager(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        currentPage = 0;
        currentHeight = 0;
        pageViews = new LinkedHashMap<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with 3 pages registered and currentPage 3, the check fails and the previous
        // currentHeight is reused.
        if (pageViews.size() > currentPage) {         //初始化数据没加载完的时候，当前页view的个数可能小于当前页码。跳过
            View currentView = pageViews.get(currentPage);
            if (currentView != null) {
                //重新测量一次高度
                currentView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                currentHeight = currentView.getMeasuredHeight();
            }
        }
        int mode = MeasureSpec.EXACTLY;
        // Before any page is measured currentHeight is 0, giving an exact height of 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, mode);
        if (currentHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), currentHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重新设置高度
     */
    public void resetHeight(int position) {
        currentPage = position;
        if (pageViews.size() > position) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight);
            } else {
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 给这个ViewPager设置每个对应位置的view对象
     *
     * @param view 需要存放的view
     * @param position 存放的位置
     */
    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

}
