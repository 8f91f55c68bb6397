/*
 * A RelativeLayout that passes its width constraint as the height constraint too, so its height
 * follows its width.
 */
package com.velnovel.fengyouhui.views.toolkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context,AttributeSet attributeSet,int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec goes in for both dimensions. For example, an EXACTLY width of 300px
        // measures the layout 300px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }
}
