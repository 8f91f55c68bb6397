/*
 * Checks the classify page against the stub backend. After it requests its classes, the first
 * department cell must start FindDoc4DepOrIllnessActivity with the department id, name and class
 * data, and the first illness cell must start a page with the illness id and name. A second test
 * clicks the blank cells after each grid's single real entry and expects nothing to start.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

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

/** The find-doctor classes from the backend: a department or an illness opens its doctors with the classes. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorClassifyActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aDepartmentOrAnIllnessOpensItsDoctors() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        FindDoctorClassifyActivity classes = Robolectric.buildActivity(FindDoctorClassifyActivity.class).setup().get();
        // Waits a fixed 20 passes of 50 ms, draining the main looper each time, for the classes to
        // arrive and fill both grids.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/find_doctor_classify", backend.paths().get(0));
        ((GridView) classes.findViewById(R.id.egv_department)).performItemClick(null, 0, 0);
        Intent department = shadowOf(classes).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so the illness check further down
        // sees only the intent from its own click.
        assertEquals(FindDoc4DepOrIllnessActivity.class.getName(), department.getComponent().getClassName());
        assertEquals("4", department.getStringExtra("depId"));
        assertEquals("心内科", department.getStringExtra("depName"));
        // The class data must travel with the intent as a serializable extra.
        assertNotNull(department.getSerializableExtra("depIllPosList"));
        ((GridView) classes.findViewById(R.id.egv_illness)).performItemClick(null, 0, 0);
        Intent illness = shadowOf(classes).getNextStartedActivity();
        // Only the illness intent's extras are checked here, not its target class.
        assertEquals("6", illness.getStringExtra("illId"));
        assertEquals("高血压", illness.getStringExtra("illName"));
    }

    @Test
    public void aBlankCellOpensNothing() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        FindDoctorClassifyActivity classes = Robolectric.buildActivity(FindDoctorClassifyActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One department and one illness come back, each row padded with three blank cells.
        ((GridView) classes.findViewById(R.id.egv_department)).performItemClick(null, 1, 0);
        ((GridView) classes.findViewById(R.id.egv_illness)).performItemClick(null, 1, 0);
        // Null means neither padding click started anything; a real cell at position 1 would have
        // left an intent here.
        assertNull(shadowOf(classes).getNextStartedActivity());
    }
}
