/*
 * Tests the patient chooser that follows the time booking. Each test calls start, which points the
 * domain key at a server, builds the activity for doctor 7 with a consultTime, waits about a
 * second for the patient list and lays the list out so its rows exist. The first test uses the
 * stub backend. The other two run their own MockWebServer, whose dispatcher answers
 * /api/query_doctor_package with a patient archive list and gives 404 for other paths, except for
 * the entrance query in one test. The After method stops the stub backend, and each MockWebServer
 * is shut down in its test's finally block.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Choosing whom a consultation is for, opened as the booking of a consultation time opens it. */
@RunWith(RobolectricTestRunner.class)
public class PatientSelectorActivityTest {
    /**
     * The backend is created for every test, but only showsThePatientsOfTheAccount starts it; the
     * After method stops it after each test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * domain is the base address stored under the domain key. AppStaticConfig must reload its
     * domain names after this write so that the activity's requests reach that server.
     */
    private static PatientSelectorActivity start(String domain) throws InterruptedException {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", domain);
        AppStaticConfig.getInstance().loadDomainNames();
        DoctorBean doctor = new DoctorBean();
        doctor.setDoctor_id("7");
        // The doctor id goes in twice, as the int 7 under doctorIdKey and as "7" inside the
        // DoctorBean; the consultation intent later carries it as the string "7".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientSelectorActivity.class)
                .putExtra(AppConstants.doctorIdKey, 7).putExtra("consultTime", "2026-12-21|上午(周一)")
                .putExtra("doctorBean", doctor);
        PatientSelectorActivity activity = Robolectric.buildActivity(PatientSelectorActivity.class, intent).setup().get();
        // This is a fixed wait of about one second for the package query to return and the patient
        // list to be filled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out the RecyclerView creates its row views, which the tests reach
        // through getChildAt and findViewById.
        View list = activity.findViewById(R.id.rv_patient);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void showsThePatientsOfTheAccount() throws Exception {
        PatientSelectorActivity activity = start(backend.start());
        View list = activity.findViewById(R.id.rv_patient);
        // The first row comes from the stub data. Its age line joins sex and age, giving "男 30岁"
        // for sex 1 and age 30.
        assertEquals("王小明", ((TextView) list.findViewById(R.id.name)).getText().toString());
        assertEquals("男 30岁", ((TextView) list.findViewById(R.id.age)).getText().toString());

        // The back arrow should finish the activity without starting anything.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingTheTappedPatientStartsTheirConsultation() throws Exception {
        MockWebServer server = new MockWebServer();
        // The dispatcher answers by path rather than by queue order, so the activity's requests
        // may arrive in any order and any number. The package query returns two archives: id 4 is
        // preselected and id 5 is not, and both have type 2.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/query_doctor_package")) {
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"archives\":["
                            + "{\"id\":4,\"name\":\"王小明\",\"sex\":\"1\",\"age\":\"30\",\"type\":2,\"isSelected\":1},"
                            + "{\"id\":5,\"name\":\"李小红\",\"sex\":\"0\",\"age\":\"28\",\"type\":2,\"isSelected\":0}]}}");
                }
                // The entrance query gets catalogId 0, and any other path gets a 404.
                return path.equals("/api/query_doctor_entrance")
                        ? new MockResponse().setBody("{\"status\":200,\"data\":{\"catalogId\":0}}") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        try {
            PatientSelectorActivity activity = start(server.url("/").toString());
            RecyclerView list = activity.findViewById(R.id.rv_patient);
            // The rows follow the archive order, so child 0 is 王小明 and child 1 is 李小红.
            assertEquals("王小明", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
            View second = list.getChildAt(1);
            assertEquals("李小红", ((TextView) second.findViewById(R.id.name)).getText().toString());
            // Tapping the second row switches the selection from the preselected patient 4 to
            // patient 5.
            second.performClick();

            activity.findViewById(R.id.tv_confirm).performClick();
            RecordedRequest entrance;
            // Requests are taken in arrival order, skipping others such as the package query,
            // until the entrance query appears. takeRequest with a timeout returns null after five
            // seconds, so a missing request ends in a NullPointerException rather than a hang.
            do {
                entrance = server.takeRequest(5, TimeUnit.SECONDS);
            } while (!entrance.getPath().startsWith("/api/query_doctor_entrance"));
            // The entrance request body must name the tapped patient, with documentId given as the
            // string "5".
            assertTrue(entrance.getBody().readUtf8().contains("\"documentId\":\"5\""));
            Intent consult = null;
            // Polls up to 100 times, about five seconds, reading each time from the application's
            // shadow, because that is where this consultation start is recorded rather than on the
            // activity's shadow.
            for (int i = 0; i < 100 && consult == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                consult = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(PictureConsultActivity.class.getName(), consult.getComponent().getClassName());
            assertEquals("7", consult.getStringExtra(AppConstants.doctorIdKey));
            // The serialized PatientItemBean must be the tapped patient, id 5, and not the
            // preselected id 4.
            assertEquals(5, ((PatientItemBean) consult.getSerializableExtra("PatientItemBean")).getId());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void completingAPatientsInformationReloadsTheList() throws Exception {
        // Counts package queries so the test can tell the first load from the reload that should
        // follow the patient update.
        java.util.concurrent.atomic.AtomicInteger loads = new java.util.concurrent.atomic.AtomicInteger();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getRequestUrl().encodedPath().equals("/api/query_doctor_package")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The single patient has type 1 on the first load and type 2 on every later load.
                return new MockResponse().setBody("{\"status\":200,\"data\":{\"archives\":[{\"id\":4,\"name\":\"王小明\",\"sex\":\"1\",\"age\":\"30\",\"type\":"
                        + (loads.incrementAndGet() == 1 ? 1 : 2) + ",\"isSelected\":0}]}}");
            }
        });
        server.start();
        try {
            PatientSelectorActivity activity = start(server.url("/").toString());
            RecyclerView list = activity.findViewById(R.id.rv_patient);
            // Tapping the type 1 patient brings up a dialog. Confirming it must start
            // PatientInfoActivity for a result with request code 100.
            list.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            ShadowActivity.IntentForResult info = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(PatientInfoActivity.class.getName(), info.intent.getComponent().getClassName());
            assertEquals(100, info.requestCode);

            // Delivering a result with updateUserId "4" for request 100 should make the activity
            // query the list again, which the counter records as a second package query.
            shadowOf(activity).receiveResult(info.intent, 100, new Intent().putExtra("updateUserId", "4"));
            // Polls up to 100 times, about five seconds, until the dispatcher has served the
            // second package query.
            for (int i = 0; i < 100 && loads.get() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, loads.get());
        } finally {
            server.shutdown();
        }
    }
}
