package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older message list the doctor tabs open: its header rows open likes, comments and the health manager. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void theHeaderRowsOpenTheirLists() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(activity.getString(R.string.message), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.ll_likes).performClick();
        assertEquals(LikesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_discuss).performClick();
        assertEquals(DiscussActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_health_manager).performClick();
        assertEquals(HealthManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
