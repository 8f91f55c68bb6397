/*
 * Sizes a ViewPager to the height of its current page and tells an optional listener which page
 * was selected. The page listener added in the constructor calls requestLayout on each selection,
 * so onMeasure runs again for the newly current page. onMeasure does this only when the adapter is
 * a PagerViewAdapter that returns a view for the current index. In every other case the parent's
 * height spec is passed on unchanged.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its current page (pages come from a PagerViewAdapter), telling a listener
 * which page is shown.
 */
public class FlexViewPager extends ViewPager {

    private OnFlexPageChangeListener flexPageChangeListener;

    public FlexViewPager(@NonNull Context context) {
        this(context, null);
    }

    public FlexViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
                if (flexPageChangeListener != null) {
                    flexPageChangeListener.onPageChanged(position);
                }
            }
        });
    }

    public void setFlexPageChangeListener(OnFlexPageChangeListener listener) {
        this.flexPageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PagerAdapter adapter = getAdapter();
        // The count check keeps getView from being asked for an index past the end, for example
        // with an empty adapter (count 0, current item 0).
        if (adapter instanceof PagerViewAdapter && adapter.getCount() > getCurrentItem()) {
            View page = ((PagerViewAdapter) adapter).getView(getCurrentItem());
            if (page != null) {
                // An unspecified height lets the page report its full content height, so a 600px
                // page inside a 400px parent measures 600.
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // EXACTLY pins the pager to the page height, and super then measures every page at
                // that height.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnFlexPageChangeListener {
        void onPageChanged(int position);
    }
}
