/*
 * Checks that the department page fetches its departments from the stub backend. Clicking a
 * department row must start FindDoctorByConditionNewActivity with that department's id and name as
 * extras.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** Find a doctor by department: the departments come from the backend, one opens its doctors. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorByDepartmentActivityTest {
    /**
     * Serves the JSON stubs under stubs/backend/json and records each requested path; it is
     * stopped after every test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aDepartmentOpensItsDoctors() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        FindDoctorByDepartmentActivity activity = Robolectric.buildActivity(FindDoctorByDepartmentActivity.class).setup().get();
        ListView departments = activity.findViewById(R.id.lv_departments);
        // Polls up to 40 times, 50 ms apart, and stops as soon as the list has an adapter, which
        // marks the departments as loaded.
        for (int i = 0; i < 40 && departments.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The departments request must be the first one the page makes.
        assertEquals("/api/department_illness_positional", backend.paths().get(0));

        // Position 1 in the stub data is the department whose id and name are checked below. No
        // row view is passed, since performItemClick hands the position straight to the item
        // listener.
        departments.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDoctorByConditionNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("depId"));
        assertEquals("心内科", next.getStringExtra("depName"));
    }
}
