/*
 * Checks the hospital-by-area page. Before each test, the area list is written into the app's
 * private files. The first test opens the page with an empty class object, waits for the hospitals
 * from the stub backend and clicks the first one; it expects HospitalIndexActivity with that
 * hospital's id and the class object passed along. The second test points the app at a
 * MockWebServer with one queued answer holding an empty result list, and expects the
 * no-more-hospitals toast.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.robolectric.shadows.ShadowToast;

/** Find a hospital by area, opened with the find-doctor classes: Beijing's hospitals, one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FindHospital4AreaActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    /**
     * Runs before each test; MODE_PRIVATE replaces any earlier copy of the file rather than
     * appending to it.
     */
    @Before
    public void storeTheAreas() throws Exception {
        // The area list the app downloads at start, as it stores it.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("areadatas.json", Context.MODE_PRIVATE)) {
            // One province with a single city, written as UTF-8 bytes so the Chinese names are
            // stored intact.
            out.write("{\"data\":[{\"name\":\"北京\",\"child\":[{\"name\":\"北京市\"}]}]}".getBytes("UTF-8"));
        }
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheHospitalsOfBeijingAndOneOpensItsPage() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindHospital4AreaActivity.class)
                .putExtra("depIllPosList", new FindDepartmentIllnessPositional());
        FindHospital4AreaActivity activity = Robolectric.buildActivity(FindHospital4AreaActivity.class, intent).setup().get();
        ListView hospitals = activity.findViewById(R.id.lv_hospital);
        // Polls until the hospital list has an adapter, for up to 40 passes of 50 ms.
        for (int i = 0; i < 40 && hospitals.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/find_hospital_by_area", backend.paths().get(0));

        // Passing the header count as the position targets the first hospital row.
        hospitals.performItemClick(null, hospitals.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("hospital_id"));
        assertNotNull(next.getSerializableExtra("depIllPosList"));
    }

    @Test
    public void noHospitalsTellsThereAreNoMore() throws Exception {
        MockWebServer failing = new MockWebServer();
        // Exactly one answer is queued, in the result_status and result_info shape, with an empty
        // list.
        failing.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[]}"));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", failing.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        // Started with no extras at all, unlike the first test.
        Robolectric.buildActivity(FindHospital4AreaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FindHospital4AreaActivity.class)).setup();
        // Stops as soon as any toast has been shown, or after 40 passes.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        failing.shutdown();
        assertEquals("没有更多医院了", ShadowToast.getTextOfLatestToast());
    }
}
