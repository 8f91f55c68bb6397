/*
 * Each test builds the demo, finds one sample bar by its container id and then the MagicIndicator
 * inside it. Titles are driven through the CommonNavigator's title container, whose children are
 * the clickable title TextViews in tab order. A title tap updates the pager and the title looks at
 * once, so the state is read right after performClick.
 */
package com.dratezo.model_dialog.demo.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratezo.model_dialog.R;
import com.milatro.tabs.view.tagview.TagView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // common_tab2 has three titles; tapping the third, index 2, moves the pager to item 2.
        assertEquals(3, navigator.getAdapter().getCount());
        navigator.getTitleContainer().getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theTitleTurnedToShowsAtFullSizeAndTheOthersSmaller() {
        ModelTabDemoActivity activity = Robolectric.buildActivity(ModelTabDemoActivity.class).setup().get();
        MagicIndicator threeOptions = activity.findViewById(R.id.common_tab2).findViewById(R.id.magicIndicator_id);
        CommonNavigator navigator = (CommonNavigator) threeOptions.getNavigator();
        navigator.getTitleContainer().getChildAt(2).performClick();

        // After moving to index 2, the chosen title has scale 1.0 and the untouched title at index
        // 0 has 0.89, each compared within 0.001.
        assertEquals(1.0f, navigator.getTitleContainer().getChildAt(2).getScaleX(), 0.001f);
        assertEquals(0.89f, navigator.getTitleContainer().getChildAt(0).getScaleX(), 0.001f);
    }

    @Test
    public void theTitleTurnedToIsBoldAndTheOthersNot() {
        ModelTabDemoActivity activity = Robolectric.buildActivity(ModelTabDemoActivity.class).setup().get();
        MagicIndicator threeOptions = activity.findViewById(R.id.common_tab2).findViewById(R.id.magicIndicator_id);
        CommonNavigator navigator = (CommonNavigator) threeOptions.getNavigator();
        navigator.getTitleContainer().getChildAt(2).performClick();

        // The chosen title's typeface reports BOLD, the title at index 0 reports NORMAL.
        assertEquals(Typeface.BOLD, ((TextView) navigator.getTitleContainer().getChildAt(2)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) navigator.getTitleContainer().getChildAt(0)).getTypeface().getStyle());
    }

    @Test
    public void theMoreButtonOpensTheTagListWithTheCurrentTabChosen() {
        ModelTabDemoActivity activity = Robolectric.buildActivity(ModelTabDemoActivity.class).setup().get();
        // common_tab8's more button opens a popup holding a TagView; nothing was tapped before, so
        // the current tab is the first one and its tag should be the one marked selected.
        activity.findViewById(R.id.common_tab8).findViewById(R.id.moreView_id).performClick();

        TagView tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tagView);
        RecyclerView rows = tags.getTagRecyclerView();
        // Same reason as in the other row checks: the RecyclerView holds no rows until measured
        // and laid out at a fixed size.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1000);
        TextView first = rows.getChildAt(0).findViewById(R.id.tv_tag_name);
        assertEquals("选项1", first.getText().toString());
        assertTrue(first.isSelected());
        assertEquals("选项2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_tag_name)).getText().toString());
    }
}
