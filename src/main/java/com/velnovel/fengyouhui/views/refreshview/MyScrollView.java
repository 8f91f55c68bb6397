/*
 * Adds no behaviour of its own: each constructor passes straight to NestedScrollView, so
 * scrolling, nesting and scroll-change callbacks all work as in that class.
 */
package com.velnovel.fengyouhui.views.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling container of the detail pages; callers listen through
 * NestedScrollView.OnScrollChangeListener.
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
