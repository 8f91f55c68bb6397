package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.personal.HealthRecordCompOrFamilyActivity;
import com.velnovel.fengyouhui.activity.personal.HealthRecordHWListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The health record as the Me tab opens it: each row opens its part of the record. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHealthRecordActivityTest {

    @Test
    public void rowsOpenTheirPartsOfTheRecord() {
        UpdateHealthRecordActivity activity = Robolectric.buildActivity(UpdateHealthRecordActivity.class).setup().get();

        activity.findViewById(R.id.ll_health_warehouse).performClick();
        assertEquals(HealthRecordHWListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rl_hr_family_history).performClick();
        Intent family = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthRecordCompOrFamilyActivity.class.getName(), family.getComponent().getClassName());
        Bundle pushBundle = family.getBundleExtra("pushBundle");
        assertEquals(2, pushBundle.getInt("type"));
    }
}
