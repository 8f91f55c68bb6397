package com.velnovel.fengyouhui.activity.medicalrecord;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history page with a record id: with no portal entries loaded its rows open nothing, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordNewActivityTest {

    @Test
    public void rowsWaitForThePortalsAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordNewActivity.class).putExtra("id", "3");
        HealthRecordNewActivity activity = Robolectric.buildActivity(HealthRecordNewActivity.class, intent).setup().get();
        // the rows' click handler, as ButterKnife binds it to them
        activity.onViewClicked(activity.findViewById(R.id.ll_base_message));
        activity.onViewClicked(activity.findViewById(R.id.ll_health_state));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onViewClicked(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }
}
