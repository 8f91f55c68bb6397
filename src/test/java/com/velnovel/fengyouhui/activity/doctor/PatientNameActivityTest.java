/*
 * Opens the name editor with a starting name. It checks that saving returns the trimmed name with
 * result code 11, and that a blank name is refused with a toast while the screen stays open.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing the patient's name, opened from the health record with the current name. */
@RunWith(RobolectricTestRunner.class)
public class PatientNameActivityTest {

    /**
     * The "name" extra prefills the cet_name field, which the tests read back or leave as given.
     */
    private PatientNameActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientNameActivity.class).putExtra("name", name);
        return Robolectric.buildActivity(PatientNameActivity.class, intent).setup().get();
    }

    @Test
    public void savingReturnsTheEditedName() {
        PatientNameActivity activity = open("王小明");
        EditText name = activity.findViewById(R.id.cet_name);
        assertEquals("王小明", name.getText().toString());
        // The surrounding spaces are expected to be trimmed, so " 王大明 " comes back as "王大明" in the
        // result intent.
        name.setText(" 王大明 ");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(11, shadowOf(activity).getResultCode());
        assertEquals("王大明", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void blankNameIsRefused() {
        // A value of two spaces counts as blank, so the refusal depends on the trimmed text and
        // not on its length.
        PatientNameActivity activity = open("  ");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
