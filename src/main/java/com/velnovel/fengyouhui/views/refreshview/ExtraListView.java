package com.velnovel.fengyouhui.views.refreshview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An {@link XListView} that measures to the full height of its rows, for use inside a scrolling
 * parent.
 */
public class ExtraListView extends XListView {

    public ExtraListView(Context context) {
        super(context);
    }

    public ExtraListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
