package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My live and videos" from the Me tab: a live tab and a video tab, starting on live; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveVideoActivityTest {

    @Test
    public void showsTheLiveAndVideoTabs() {
        MyLiveVideoActivity activity = Robolectric.buildActivity(MyLiveVideoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("直播", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("视频", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.ImageView_Back).performClick();
        assertTrue(activity.isFinishing());
    }
}
