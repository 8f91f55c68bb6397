/*
 * Calls the activity's click handler directly with each reminder view, then reads the stored
 * values back through SpUtils. Each switch should toggle only its own key between "1" and "2", and
 * "1" is the fallback when nothing is stored.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reading-reward reminders from settings: each switch (its ButterKnife click handler) flips its stored setting, on ("1") by default. */
@RunWith(RobolectricTestRunner.class)
public class ReadRewardTipsTest {

    @Test
    public void theSwitchesTurnTheirRemindersOffAndOn() {
        Context context = RuntimeEnvironment.getApplication();
        ReadRewardTips activity = Robolectric.buildActivity(ReadRewardTips.class).setup().get();
        // The first click on the time switch moves rewardtime from its default "1" to "2" and
        // leaves rewardcount at "1", which shows the two switches use separate keys. A second
        // click brings rewardtime back to "1".
        activity.onViewClicked(activity.findViewById(R.id.read_reward_time_tips));
        assertEquals("2", SpUtils.getPreference(context, "rewardtime", "1"));
        assertEquals("1", SpUtils.getPreference(context, "rewardcount", "1"));
        activity.onViewClicked(activity.findViewById(R.id.read_reward_time_tips));
        assertEquals("1", SpUtils.getPreference(context, "rewardtime", "1"));
        activity.onViewClicked(activity.findViewById(R.id.read_reward_count_tips));
        assertEquals("2", SpUtils.getPreference(context, "rewardcount", "1"));
    }
}
