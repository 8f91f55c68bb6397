/*
 * Drives the height and weight editor in two ways: with no extras, as for a new record, and with a
 * PatientBodyBean under "hrHW" inside "pushBundle", as for an existing one. The first test checks
 * the height input's zero correction and the missing-weight prompt. The second checks that the
 * fields and the delete button reflect the passed record.
 */
package com.velnovel.fengyouhui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.PatientBodyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The height/weight editor: a new record (the list's add row) turns a zero into 1 and asks for a missing weight; a record tapped in the list fills it. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordHWEditActivityTest {

    @Test
    public void aZeroBecomesOneAndAMissingWeightIsAskedFor() {
        // No intent extras, so the screen opens as for a new record with nothing to delete.
        HealthRecordHWEditActivity activity = Robolectric.buildActivity(HealthRecordHWEditActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_delete_button).getVisibility());
        EditText height = activity.findViewById(R.id.et_height_input);
        height.setText("0");
        // The field rewrites a typed 0 to 1 as its text changes, so reading it right after setText
        // already gives 1.
        assertEquals("1", height.getText().toString());

        // A valid height with an empty weight: saving must stop at the weight prompt and leave the
        // activity open.
        height.setText("172");
        activity.findViewById(R.id.tv_health_hw_save).performClick();
        assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRecordFromTheListFillsTheEditor() {
        PatientBodyBean record = new PatientBodyBean();
        record.setId("2");
        record.setMeasure_time("2024-02-01 08:00");
        // Height and weight are set as numbers and must show as plain integers with no decimal
        // part.
        record.setHeight(170);
        record.setWeight(70);
        Bundle args = new Bundle();
        args.putSerializable("hrHW", record);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordHWEditActivity.class).putExtra("pushBundle", args);
        HealthRecordHWEditActivity activity = Robolectric.buildActivity(HealthRecordHWEditActivity.class, intent).setup().get();
        assertEquals("2024-02-01 08:00", ((TextView) activity.findViewById(R.id.tv_measure_time)).getText().toString());
        assertEquals("170", ((TextView) activity.findViewById(R.id.et_height_input)).getText().toString());
        assertEquals("70", ((TextView) activity.findViewById(R.id.et_weight_input)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_delete_button).getVisibility());
    }
}
