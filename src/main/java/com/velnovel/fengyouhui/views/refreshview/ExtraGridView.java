package com.velnovel.fengyouhui.views.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the full height of all its rows, to sit inside a scrolling page.
 */
public class ExtraGridView extends GridView {

    public ExtraGridView(Context context) {
        super(context);
    }

    public ExtraGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
