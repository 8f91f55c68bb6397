/*
 * Checks the fasting-value step of the first-detect screen for a run whose countdown has already
 * run out. The activity is built from intent extras, and a database row for the same record id is
 * inserted afterwards. The test then checks the countdown and action button, types a value into
 * the entry dialog, confirms it, and checks three things: the value is saved on that row, the
 * detecting screen is started, and this screen finishes.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first-detect screen as the tool kit opens it for a run connected over 15 minutes ago: the fasting entry. */
@RunWith(RobolectricTestRunner.class)
public class DynamicBloodSugarFirstDetectActivityTest {

    @Test
    public void afterTheWaitTheFastingValueIsStoredOnTheRunAndTheDetectingScreenOpens() {
        // The connect time is now minus 1,200,000 ms, which is twenty minutes ago. The test
        // expects the wait to be over by then, so the countdown reads all zeros and the action
        // button is enabled.
        String connected = String.valueOf(System.currentTimeMillis() - 20 * 60 * 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicBloodSugarFirstDetectActivity.class)
                .putExtra("status", 1).putExtra("firstConnectTime", connected).putExtra("currentRecordId", "r9");
        DynamicBloodSugarFirstDetectActivity activity =
                Robolectric.buildActivity(DynamicBloodSugarFirstDetectActivity.class, intent).setup().get();
        // The row is inserted after setup, so the screen does not need it until the value is
        // confirmed. Its record id "r9" matches the "currentRecordId" extra, and the lookup
        // further down finds the row by that id.
        DynamicBloodSugarDeviceData run = new DynamicBloodSugarDeviceData();
        run.setRecordId("r9");
        run.setFirstConnectTime(connected);
        BloodSugarDatabase.insert(run);

        // A countdown already at zero shows as "00:00:00" after its prefix, not as a negative
        // time.
        assertEquals("剩余时间00:00:00", ((TextView) activity.findViewById(R.id.tv_activity_device_connect_third_step_countdown)).getText().toString());
        TextView action = activity.findViewById(R.id.tv_first_bloodsuger_action);
        assertEquals(activity.getString(R.string.dynamic_bloodsugar_first_detect_empty_blank_sugar), action.getText().toString());
        assertTrue(action.isEnabled());
        // Clicking the enabled action opens the entry dialog, and getLatestDialog picks up that
        // dialog.
        action.performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.et_wb_remark)).setText("6.2");
        // The positive button takes the typed "6.2" from the remark field and saves it on the run.
        entry.findViewById(R.id.btn_pos).performClick();

        // Only one row has record id "r9", so get(0) is that run, and the value is compared as the
        // string the user typed.
        assertEquals("6.2", BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "recordid",
                new String[]{"r9"}).get(0).getEmptyBloodSugarValue());
        // After the value is saved, the next screen started must be the detecting activity, and
        // this screen must be finishing.
        assertEquals(DynamicBloodSugarDetectingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
