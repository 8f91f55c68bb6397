/*
 * Opens the hospital page against the stub backend with hospital id 5. It checks the name and
 * address shown, then checks that tapping the first department starts the doctor list with that
 * department's id. The backend is started inside the test and its address is stored under the
 * domain key before AppStaticConfig reloads its domain names, so the activity's requests go to it.
 * The After method stops it after the test.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** A hospital's page, opened with its id as the jump dispatcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class HospitalIndexActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheHospitalAndItsDepartmentOpensItsDoctors() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalIndexActivity.class)
                .putExtra("hospital_id", "5");
        HospitalIndexActivity activity = Robolectric.buildActivity(HospitalIndexActivity.class, intent).setup().get();
        // Twenty rounds of a 50 ms sleep followed by a main-looper idle give about one second for
        // the background request to finish and its callback to run on the main thread before the
        // views are read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("仁和医院", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("长街1号", ((TextView) activity.findViewById(R.id.address)).getText().toString());

        GridView grid = activity.findViewById(R.id.department_grid);
        // Position 0 is clicked with no view. The intent only carries hospital_id 5, so the
        // expected depId "8" has to come from the backend's hospital reply.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindDoc4HospitalDepActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("depId"));
    }
}
