/*
 * Two-segment indicator, inflated from common_hor_scrollbar, that marks which of two tabs is
 * selected by making one of the tab_1 and tab_2 containers visible. The constructor only colours
 * the four bar views, and selectTab is the way to change the selection afterwards.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.ShapeDrawables;
import com.velnovel.fengyouhui.utils.DensityUtils3;

/**
 * 横向滚动条，用2个LinearLayout来表示两个tab的选中状态。
 */
public class HorScrollbar extends LinearLayout {
    private final LinearLayout tabOne;
    private final LinearLayout tabTwo;

    public HorScrollbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorScrollbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayout.inflate(context, R.layout.common_hor_scrollbar, this);

        tabOne = findViewById(R.id.tab_1);
        tabTwo = findViewById(R.id.tab_2);

        View tabOneBar = findViewById(R.id.tab_1_bar);
        View tabTwoBar = findViewById(R.id.tab_2_bar);
        View tabOneBarLight = findViewById(R.id.tab_1_bar_light);
        View tabTwoBarLight = findViewById(R.id.tab_2_bar_light);

        // The _1 bars get color_999999 and the _2 bars get color_F0F0F0, each built by
        // ShapeDrawables with a 2dp value.
        tabOneBar.setBackground(ShapeDrawables.createSolidDrawable(R.color.color_999999, DensityUtils3.dp2px(2.0F)));
        tabTwoBar.setBackground(ShapeDrawables.createSolidDrawable(R.color.color_F0F0F0, DensityUtils3.dp2px(2.0F)));
        tabOneBarLight.setBackground(ShapeDrawables.createSolidDrawable(R.color.color_999999, DensityUtils3.dp2px(2.0F)));
        tabTwoBarLight.setBackground(ShapeDrawables.createSolidDrawable(R.color.color_F0F0F0, DensityUtils3.dp2px(2.0F)));
    }

    public void selectTab(int index) {
        // Only index 0 selects the first tab. Any other value, such as 1, 5 or -1, selects the
        // second.
        if (index == 0) {
            tabOne.setVisibility(View.VISIBLE);
            tabTwo.setVisibility(View.GONE);
        } else {
            tabOne.setVisibility(View.GONE);
            tabTwo.setVisibility(View.VISIBLE);
        }
    }
}
