package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The service orders, opened with no extras as the personal page opens them. */
@RunWith(RobolectricTestRunner.class)
public class ConsultActTest {

    @Test
    public void showsTheOrdersUnderTheirTabsAndBackCloses() {
        ConsultAct activity = Robolectric.buildActivity(ConsultAct.class).setup().get();
        assertEquals("服务订单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
