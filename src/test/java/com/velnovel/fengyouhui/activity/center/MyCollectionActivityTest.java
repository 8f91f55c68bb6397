package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My collections" from the Me tab: collected doctors and collected articles, starting on doctors; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void showsTheDoctorAndArticleTabs() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("医生", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("文章", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.ImageButton_Back).performClick();
        assertTrue(activity.isFinishing());
    }
}
