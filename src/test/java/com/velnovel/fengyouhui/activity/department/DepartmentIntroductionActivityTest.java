/*
 * Opens a department page with commonId 7 against the Backend's JSON answers. It checks the
 * department and hospital names shown, then checks the two screens reached by clicking. Tapping
 * the first doctor must start DoctorIndexActivity with that doctor's id, and tapping the title
 * must start the detail introduction with both ids. Both started intents are read back from the
 * activity's shadow in the order they were started.
 */
package com.velnovel.fengyouhui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** A department's page as the department list opens it (its commonId): the department, its doctors, its introduction. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentIntroductionActivityTest {
    /**
     * The Backend is built here and started inside the test, which stores its address as the app's
     * domain.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheDepartmentAndOpensItsDoctorsAndItsIntroduction() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentIntroductionActivity.class)
                .putExtra("commonId", 7);
        DepartmentIntroductionActivity activity =
                Robolectric.buildActivity(DepartmentIntroductionActivity.class, intent).setup().get();
        // This loop has no stop condition: it always runs twenty 50 ms rounds of sleeping and
        // idling the main looper, so the answers can arrive and be bound.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The department and hospital names come from the answer to the department request.
        assertEquals("心内科", ((TextView) activity.findViewById(R.id.tv_department_introduction_name)).getText().toString());
        assertEquals("仁和医院", ((TextView) activity.findViewById(R.id.tv_department_introduction_hospital)).getText().toString());

        // The doctor list has to be measured and laid out before it has view holders. Without
        // layout, findViewHolderForAdapterPosition(0) would return null.
        RecyclerView doctors = activity.findViewById(R.id.rv_department_introduction_doctor_list);
        doctors.measure(0, 0);
        doctors.layout(0, 0, 480, 800);
        // Clicking the first row starts an activity, and the shadow records it instead of
        // launching it.
        doctors.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), doctor.getComponent().getClassName());
        // The doctor id is passed as a String extra, so it is read with getStringExtra.
        assertEquals("12", doctor.getStringExtra("doctor_id"));

        // Clicking the title row starts the detail introduction for the same department.
        activity.findViewById(R.id.cl_department_introduction_title).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentDetailIntroductionActivity.class.getName(), detail.getComponent().getClassName());
        // commonId 7 is passed on from this page's own intent. The default of 0 makes a missing
        // extra fail the check.
        assertEquals(7, detail.getIntExtra("commonId", 0));
        // depDetailId 3 must come from the department answer, because this page was started
        // without it.
        assertEquals(3, detail.getIntExtra("depDetailId", 0));
    }
}
