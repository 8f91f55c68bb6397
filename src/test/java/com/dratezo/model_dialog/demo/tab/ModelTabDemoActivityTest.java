package com.dratezo.model_dialog.demo.tab;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.dratezo.model_dialog.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab samples as the demo menu opens them: each bar lists its titles and a title moves the shared pager. */
@RunWith(RobolectricTestRunner.class)
public class ModelTabDemoActivityTest {

    @Test
    public void theThreeOptionBarListsItsTitlesAndItsThirdTitleTurnsThePager() {
        ModelTabDemoActivity activity = Robolectric.buildActivity(ModelTabDemoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // every sample sets the one pager's adapter in turn; the last, the two-level sample, has ten pages
        assertEquals(10, pager.getAdapter().getCount());

        MagicIndicator threeOptions = activity.findViewById(R.id.common_tab2).findViewById(R.id.magicIndicator_id);
        CommonNavigator navigator = (CommonNavigator) threeOptions.getNavigator();
        assertEquals(3, navigator.getAdapter().getCount());
        navigator.getTitleContainer().getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
