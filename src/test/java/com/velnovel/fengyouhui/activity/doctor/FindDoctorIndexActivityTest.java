/*
 * Checks the find-doctor home page against the stub backend. It verifies the title text and that
 * clicking the first doctor row starts DoctorIndexActivity with that doctor's id. It also checks
 * that the by-area entry starts FindHospital4AreaActivity carrying the class data.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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

/** The find-doctor home of the tool kit: its title and doctors from the backend, its entries. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorIndexActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheDoctorsAndOpensTheAreaSearchWithTheClasses() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        FindDoctorIndexActivity activity = Robolectric.buildActivity(FindDoctorIndexActivity.class).setup().get();
        // A fixed wait of 20 passes, 50 ms each, for the page's requests to return and fill the
        // list.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The title view's id is taken from another package's R class.
        assertEquals("找医生", ((TextView) activity.findViewById(com.dratezo.call.R.id.tv_title)).getText().toString());

        ListView list = activity.findViewById(R.id.xlistview_findfactor);
        // List positions count header views first, so passing the header count clicks the first
        // doctor row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent doctor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("12", doctor.getStringExtra("doctor_id"));

        activity.findViewById(R.id.xlistview_findfactor_byarea).performClick();
        Intent area = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindHospital4AreaActivity.class.getName(), area.getComponent().getClassName());
        // The class data the page loaded must be handed on as a serializable extra.
        assertNotNull(area.getSerializableExtra("depIllPosList"));
    }
}
