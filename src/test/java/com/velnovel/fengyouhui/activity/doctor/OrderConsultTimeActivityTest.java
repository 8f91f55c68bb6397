/*
 * Books a phone consultation time for doctor 7 against the stub backend. After the schedule loads,
 * the test taps the morning slot and then the footer's confirm button. The next screen must be
 * PatientSelectorActivity, carrying the doctor id as an int and the chosen time. The backend is
 * started in the test and stopped in the After method.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** Booking a phone consultation's time, opened with the doctor as the consultation entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderConsultTimeActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aChosenMorningGoesOnToChoosingThePatient() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        DoctorBean doctor = new DoctorBean();
        doctor.setDoctor_id("7");
        // The doctor is passed as a DoctorBean with the string id "7", yet the started intent must
        // carry the int 7 under doctorIdKey, so the activity converts the id on the way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConsultTimeActivity.class).putExtra("doctorBean", doctor);
        OrderConsultTimeActivity activity = Robolectric.buildActivity(OrderConsultTimeActivity.class, intent).setup().get();
        // This is a fixed wait of about one second for the schedule request to return and its rows
        // to be bound on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View list = activity.findViewById(R.id.consult_time_recycler);
        // A tall 4000-pixel layout makes the list build all its rows, including the footer with
        // the confirm button, which a shorter pass could leave unbuilt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewById returns the first match in a depth-first search, so this taps the morning
        // slot of the first day in the list.
        list.findViewById(R.id.consult_time_morning_fl).performClick();
        list.findViewById(R.id.consult_time_foot_confirm).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientSelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra(AppConstants.doctorIdKey, 0));
        // consultTime holds the day, a bar and the slot label, so a morning choice contains
        // "|上午(". This matches the "day|上午(weekday)" form that the patient selector test passes.
        assertTrue(next.getStringExtra("consultTime").contains("|上午("));
    }
}
