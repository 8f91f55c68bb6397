/*
 * Opens the health record screen with no intent extras, points the app at the stub backend, and
 * waits for the record request. It then checks that the allergy, drinking and smoking rows show
 * the stub's text. Next it taps three rows in turn and reads each started intent. The loaded
 * record travels inside a "pushBundle" bundle under "hr", and the family history row also sets
 * type 2.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.personal.HealthRecordBaseInfoActivity;
import com.velnovel.fengyouhui.activity.personal.HealthRecordCompOrFamilyActivity;
import com.velnovel.fengyouhui.activity.personal.HealthRecordHWListActivity;
import com.velnovel.fengyouhui.bean.doctor.PatientRecordIndexBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** The health record as the Me tab opens it: it loads the record, shows it and each row opens its part of it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHealthRecordActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheRecordAndRowsOpenTheirParts() throws Exception {
        // AppBackend.point sets the backend address in one call, before the activity is built.
        AppBackend.point(backend.start());
        UpdateHealthRecordActivity activity = Robolectric.buildActivity(UpdateHealthRecordActivity.class).setup().get();
        // First waits, up to 100 rounds of 50 ms, until the stub has served the record path.
        for (int i = 0; i < 100 && !backend.paths().contains("/api/patient_record_index"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The path is logged once the request arrives, while the answer may still be in flight.
        // Ten more short rounds let it be parsed and shown.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("青霉素", ((TextView) activity.findViewById(R.id.tv_hr_drug_allergy_content)).getText().toString());
        assertEquals("不饮酒", ((TextView) activity.findViewById(R.id.tv_hr_drink_content)).getText().toString());
        assertEquals("原来吸烟，已戒", ((TextView) activity.findViewById(R.id.tv_hr_smoking_content)).getText().toString());

        activity.findViewById(R.id.rl_hr_base_info).performClick();
        // Each click queues one intent, and getNextStartedActivity takes them in order, so each is
        // read before the next click.
        Intent base = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthRecordBaseInfoActivity.class.getName(), base.getComponent().getClassName());
        // The base info screen receives the whole loaded record as a Serializable under "hr".
        PatientRecordIndexBean record = (PatientRecordIndexBean) base.getBundleExtra("pushBundle").getSerializable("hr");
        assertEquals("王一", record.getPatient_record().getUser_name());

        activity.findViewById(R.id.ll_health_warehouse).performClick();
        assertEquals(HealthRecordHWListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.rl_hr_family_history).performClick();
        Intent family = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthRecordCompOrFamilyActivity.class.getName(), family.getComponent().getClassName());
        Bundle pushBundle = family.getBundleExtra("pushBundle");
        // Type 2 selects family history on the shared screen, and the first entry of the record's
        // family history list is checked.
        assertEquals(2, pushBundle.getInt("type"));
        assertEquals("高血压", ((PatientRecordIndexBean) pushBundle.getSerializable("hr")).getFamily_history().get(0).getParameter_name());
    }
}
