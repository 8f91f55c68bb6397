/*
 * Lays three 40x20 children into a flow layout 100 pixels wide and checks where the row breaks and
 * how the two spacings add up.
 */
package com.velnovel.fengyouhui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomFlowLayoutTest {

    @Test
    public void childrenWrapOntoANewRowWithTheSpacingsBetween() {
        Application context = RuntimeEnvironment.getApplication();
        CustomFlowLayout layout = new CustomFlowLayout(context);
        layout.setHorizontalSpacing(10);
        layout.setVerticalSpacing(5);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(context), new ViewGroup.MarginLayoutParams(40, 20));
        }

        // The width is fixed at 100 and the height left unspecified, so the measured height comes
        // only from the rows; measure must run before layout, which places children from their
        // measured sizes.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Row one holds child 0 at 0..40 and child 1 at 40+10 = 50..90; child 2 would end at
        // 90+10+40 = 140 > 100, so it wraps to top 20+5 = 25, giving a height of 20+5+20 = 45.
        assertEquals(45, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(0).getLeft());
        assertEquals(50, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(25, layout.getChildAt(2).getTop());
    }
}
