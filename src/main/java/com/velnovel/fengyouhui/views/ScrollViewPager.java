/*
 * Subclasses ViewPager without changing its behaviour, giving constructors for creation in code
 * and inflation from a layout.
 */
package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the expert page's channels.
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
