package com.velnovel.fengyouhui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wrapping row layout of the health-state and hot-drug lists, on the flexbox library's
 * FlexboxLayout (setFlexWrap(FlexWrap.WRAP) wraps onto new rows).
 */
public class FlexboxLayout extends com.google.android.flexbox.FlexboxLayout {

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
