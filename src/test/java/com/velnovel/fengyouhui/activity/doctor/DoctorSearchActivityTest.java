/*
 * Drives DoctorSearchActivity through a keyword search against three answers: the Backend's doctor
 * list, a failure status and an answer without doctors. Typing into the keyword field is the only
 * trigger each test uses; results are read after polling the main looper until the expected toast
 * or visibility shows up. Each test points the app at its server by writing the domain-name key
 * before loadDomainNames and before building the activity.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.robolectric.shadows.ShadowToast;

/** The doctor search of the doctor tab: a keyword lists the doctors found, a doctor opens his page. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aKeywordListsTheDoctorsFoundAndADoctorOpensHisPage() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        DoctorSearchActivity activity = Robolectric.buildActivity(DoctorSearchActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_doctor_search_keyword)).setText("王");
        // Setting the text alone is enough to start the search; twenty passes give it about one
        // second.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // contains checks only that the search was sent, whatever other requests came before it.
        assertTrue(backend.paths().contains("/api/search_doctor"));
        ListView doctors = activity.findViewById(R.id.lv_doctor_search_result);
        assertEquals(View.VISIBLE, doctors.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_doctor_search_empty).getVisibility());

        // Item positions count header views, so the first doctor sits at the header count.
        int first = doctors.getHeaderViewsCount();
        doctors.performItemClick(null, first, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorIndexActivity.class.getName(), next.getComponent().getClassName());
        // The doctor id is handed on as the String "12", not as an int.
        assertEquals("12", next.getStringExtra("doctor_id"));
    }

    @Test
    public void aFailedSearchShowsItsStatus() throws Exception {
        MockWebServer failing = new MockWebServer();
        // The server holds a single queued answer; its result_status is expected as the toast text
        // unchanged.
        failing.enqueue(new MockResponse().setBody("{\"result_status\":\"FAIL\"}"));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", failing.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        DoctorSearchActivity activity = Robolectric.buildActivity(DoctorSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_doctor_search_keyword)).setText("王");
        // Stops as soon as any toast has been shown, at most 40 passes, about two seconds.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        failing.shutdown();
        assertEquals("FAIL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchWithoutADoctorListShowsTheEmptyView() throws Exception {
        MockWebServer server = new MockWebServer();
        // result_info is an empty object, with no doctor list inside.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{}}"));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        DoctorSearchActivity activity = Robolectric.buildActivity(DoctorSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_doctor_search_keyword)).setText("王");
        // Waits up to two seconds for the history list to be hidden before checking the empty
        // view.
        for (int i = 0; i < 40 && activity.findViewById(R.id.lv_doctor_search_history).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        assertEquals(View.GONE, activity.findViewById(R.id.lv_doctor_search_history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_doctor_search_empty).getVisibility());
    }
}
