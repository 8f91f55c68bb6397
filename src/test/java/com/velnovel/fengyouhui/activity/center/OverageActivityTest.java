package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The balance screen with its account: three tabs, all, income and spending. */
@RunWith(RobolectricTestRunner.class)
public class OverageActivityTest {

    @Test
    public void showsTheAccountAndTheThreeTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)
                .putExtra("userAccount", "88.00");
        OverageActivity activity = Robolectric.buildActivity(OverageActivity.class, intent).setup().get();
        assertEquals("88.00", ((TextView) activity.findViewById(R.id.textView_account)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("支出", pager.getAdapter().getPageTitle(2).toString());
    }
}
