/*
 * Builds HealthRecordActivity from two kinds of intent and checks the illness picker row. With the
 * quick-consult extras, the row is visible, and its click starts SelectIllnessActivity with
 * fromPage passed on and type 1. With only isshowillness set to show, both the row and the bottom
 * bar are gone. No backend is set up.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consult's health record: from the quick consult its illness row opens the picker; from the web page the picker is hidden. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordActivityTest {

    @Test
    public void fromTheQuickConsultTheIllnessRowOpensThePicker() {
        // The extras of a quick consult; fromPage is the one checked later on the next intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordActivity.class)
                .putExtra("isQuickConsult", true).putExtra("fromType", 3).putExtra(IntentKeys.DOC_OPENID, "doc7")
                .putExtra("fromPage", "找医生首页").putExtra("tipMsg", "请先完善健康档案");
        HealthRecordActivity activity = Robolectric.buildActivity(HealthRecordActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_select_illness5).getVisibility());
        activity.findViewById(R.id.rl_select_illness5).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectIllnessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("找医生首页", next.getStringExtra("fromPage"));
        // The default of 0 separates a missing type from the expected 1.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void fromTheWebPageTheIllnessPickerIsHidden() {
        // The lone extra isshowillness with the value show is what the assertions below expect to
        // hide both views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordActivity.class)
                .putExtra("isshowillness", "show");
        HealthRecordActivity activity = Robolectric.buildActivity(HealthRecordActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_select_illness5).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom_bar).getVisibility());
    }
}
