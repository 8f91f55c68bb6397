/*
 * Checks the patient list page in two ways. Against the stub backend, it must show the empty
 * notice and open the patient form from the submit button. Against a MockWebServer that returns a
 * different patient after the first request, pausing and resuming the page must reload the list
 * and show the new name. Rows are read by asking the adapter for a view directly, so no layout
 * pass is needed.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The account's patients (nothing in the app starts it; started with no extras). */
@RunWith(RobolectricTestRunner.class)
public class HealthManagerActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void noPatientsShowsTheNoticeAndAddingOpensThePatientForm() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        HealthManagerActivity activity = Robolectric.buildActivity(HealthManagerActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With the stub backend's answer, the page must show the empty notice and its text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty_notice_content).getVisibility());
        assertEquals("暂无患者", ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
        activity.onViewClicked(activity.findViewById(R.id.tv_submit)); // straight to the handler: ButterKnife debounces clicks across tests
        assertEquals(PatientInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackShowsThePatientsOfTheNewLoad() throws Exception {
        // Incremented from the server's dispatch thread once for each request, whatever its path.
        AtomicInteger loads = new AtomicInteger();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Request 1 gets the first name and every later request the second. So the second
                // assertion can only pass if a new request was made and its answer reached the
                // list.
                String name = loads.incrementAndGet() == 1 ? "张三" : "李四";
                return new MockResponse().setBody("{\"status\":200,\"data\":[{\"name\":\"" + name + "\",\"sex\":\"1\",\"age\":\"40\"}]}");
            }
        });
        server.start();
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            // The controller is kept so that the same instance can be paused and resumed later.
            ActivityController<HealthManagerActivity> controller = Robolectric.buildActivity(HealthManagerActivity.class).setup();
            settle();
            // Looked up once; the same ListView is read again after the reload, so the page must
            // refresh this view rather than replace it.
            ListView list = controller.get().findViewById(R.id.lv_health_manager_list);
            assertEquals("张三", patientName(list));

            controller.pause().resume(); // back from the patient form
            settle();
            assertEquals("李四", patientName(list));
        } finally {
            // In finally, so the server is shut down even when an assertion fails.
            server.shutdown();
        }
    }

    /**
     * Runs a fixed 20 passes, each a 50 ms sleep and a main-looper drain, about one second in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds row 0 straight from the adapter with no recycled view, so no measure or layout is
     * needed; it assumes the adapter holds at least one row.
     */
    private static String patientName(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.tv_patient_name)).getText().toString();
    }
}
