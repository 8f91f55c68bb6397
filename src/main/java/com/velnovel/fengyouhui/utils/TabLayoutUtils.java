/*
 * Reaches into TabLayout through reflection to shrink each tab to its text width and give it equal
 * left and right margins. It reads the private slidingTabIndicator strip and each tab's private
 * textView. If either field is missing or a cast fails, the exception is caught and printed, and
 * tabs already handled keep their changes.
 */
package com.velnovel.fengyouhui.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * Function :tabLayout设置下划线的长度
 **/


public class TabLayoutUtils {

    /**
     * 通过反射拿到 slidingTabIndicator 这个私有变量
     * 修改他的布局
     *
     * @param tabs                TabLayout
     * @param rightDip            左右边距(dp)，为0时取10
     **/
    public static void setTabMargin(final TabLayout tabs, int rightDip) {
        try {
            Field slidingTabIndicatorField = tabs.getClass().getDeclaredField("slidingTabIndicator");
            slidingTabIndicatorField.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) slidingTabIndicatorField.get(tabs);
            // A rightDip of 0 means 10 dp, converted to pixels by DensityUtils3.dp2px and used for
            // both margins.
            if (rightDip == 0)
                rightDip = 10;
            int dis = DensityUtils3.dp2px(rightDip);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                final View tabView = mTabStrip.getChildAt(i);
                //拿到mTabStrip子控件TabView中的textView
                Field textViewField = tabView.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                final TextView textView = (TextView) textViewField.get(tabView);
                //去除TabView的padding
                tabView.setPadding(0, 0, 0, 0);
                //文字单行显示，tabView的宽度设为文字宽度
                textView.setSingleLine(true);
                int width = textView.getWidth();
                if (width == 0) {
                    // Before layout the width is 0; measure(0, 0) passes UNSPECIFIED specs, so the
                    // measured width is the text's natural single-line width.
                    textView.measure(0, 0);//不需要限定重新计算宽高
                    width = textView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                //设置tabView的边距
                params.leftMargin = dis;
                params.rightMargin = dis;

                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
