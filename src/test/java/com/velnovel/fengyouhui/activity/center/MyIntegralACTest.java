package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old points screen, which nothing starts: signed out it lists nothing and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralACTest {

    @Test
    public void signedOutItListsNothingAndBackClosesIt() {
        MyIntegralAC activity = Robolectric.buildActivity(MyIntegralAC.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_data);
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());

        activity.findViewById(R.id.ib_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
