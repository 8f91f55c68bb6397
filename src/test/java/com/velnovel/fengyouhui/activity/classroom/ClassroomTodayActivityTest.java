package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The disease classroom, opened from the old home page: it opens on knowledge, and a member's subscription button opens the manager. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTodayActivityTest {

    @Test
    public void opensOnKnowledgeAndSubscriptionsOpenTheManager() {
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        ClassroomTodayActivity activity = Robolectric.buildActivity(ClassroomTodayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(Color.parseColor("#3F54D4"),
                ((TextView) activity.findViewById(R.id.classroom_today_tab_2)).getCurrentTextColor());

        activity.findViewById(R.id.classroom_today_tab_1).performClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        activity.findViewById(R.id.layout_subscription).performClick();
        assertEquals(SubscriptionManagerAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
