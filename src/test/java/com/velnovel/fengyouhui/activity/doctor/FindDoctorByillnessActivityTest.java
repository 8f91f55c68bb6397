/*
 * Checks the illness page. It fetches illnesses from the stub backend, and clicking the first grid
 * cell must start FindDoctorByConditionActivity with the illness id and entry type 2. That intent
 * is then used to build the search page, which must show the illness name as its title and request
 * the doctor condition search.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Find a doctor by illness: an illness opens the doctor search filtered by it. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorByillnessActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Runs a fixed 20 passes of a 50 ms sleep plus a main-looper drain, about one second in all,
     * with no early exit.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anIllnessOpensTheDoctorSearchForIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        FindDoctorByillnessActivity illnesses = Robolectric.buildActivity(FindDoctorByillnessActivity.class).setup().get();
        idle();
        assertEquals("/api/find_department_illness", backend.paths().get(0));
        RecyclerView grid = illnesses.findViewById(R.id.rv);
        // Zero specs are UNSPECIFIED; together with the explicit layout that follows, the grid
        // creates view holders, so position 0 has one to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(illnesses).getNextStartedActivity();
        assertEquals(FindDoctorByConditionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("illId"));
        // The default of 0 separates a missing extra from the expected 2.
        assertEquals(2, next.getIntExtra("entryType", 0));

        FindDoctorByConditionActivity search = Robolectric.buildActivity(FindDoctorByConditionActivity.class, next).setup().get();
        idle();
        assertEquals("高血压", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
        // Checked with contains rather than by index, since the search page may make other
        // requests first; the path list serves as the failure message.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/search_doctor_condition"));
    }
}
