package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consult's health record: from a consult it shows the bottom bar and its illness row opens the picker; from the web page the picker is hidden. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordActivityTest {

    @Test
    public void fromAConsultTheIllnessRowOpensThePicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordActivity.class)
                .putExtra("isShow", true).putExtra("fromPage", "找医生首页");
        HealthRecordActivity activity = Robolectric.buildActivity(HealthRecordActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_bar).getVisibility());
        activity.findViewById(R.id.rl_select_illness5).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectIllnessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("找医生首页", next.getStringExtra("fromPage"));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void fromTheWebPageTheIllnessPickerIsHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordActivity.class)
                .putExtra("isshowillness", "show");
        HealthRecordActivity activity = Robolectric.buildActivity(HealthRecordActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_select_illness5).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom_bar).getVisibility());
    }
}
