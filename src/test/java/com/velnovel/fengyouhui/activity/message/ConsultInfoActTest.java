/*
 * Opens the consultation order page as the expert diagnosis screen does, with consult_type 3 and
 * the id as the string "9". One test runs against the JSON stub backend and one against a
 * MockWebServer that answers only the status query. In both, the server address is written to MMKV
 * under "DrateZo_DomainNameKey" and loadDomainNames is called before the activity is built, so its
 * requests reach the local server.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A consultation's order page, opened as the expert diagnosis screen opens it (type 3, id as text). */
@RunWith(RobolectricTestRunner.class)
public class ConsultInfoActTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own Backend, and stop() runs
     * after every test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void consultationInProgressOffersToContinue() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultInfoAct.class)
                .putExtra("consult_type", 3).putExtra("consult_id", "9");
        ConsultInfoAct activity = Robolectric.buildActivity(ConsultInfoAct.class, intent).setup().get();
        // Twenty rounds of a 50 ms sleep and a main-looper idle, about one second, let the request
        // finish on its own thread and then run what it posted to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("咨询中", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("继续咨询", ((TextView) activity.findViewById(R.id.tv_consult_action)).getText().toString());
    }

    @Test
    public void aConsultationWithoutInquiryInfoShowsNoNullInThePatientLine() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the status query gets a body: status 5, msg "咨询中", and name, sex and age
                // but no inquiry fields; any other path gets 404.
                return request.getPath().contains("query_consult_status")
                        ? new MockResponse().setBody("{\"status\":200,\"data\":{\"status\":5,\"msg\":\"咨询中\",\"consultType\":3,\"id\":9,"
                        + "\"sickName\":\"张三\",\"sickSex\":\"男\",\"sickAge\":\"30\",\"inquiryTime\":1700000000}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultInfoAct.class)
                    .putExtra("consult_type", 3).putExtra("consult_id", "9");
            ConsultInfoAct activity = Robolectric.buildActivity(ConsultInfoAct.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String patient = ((TextView) activity.findViewById(R.id.tv_patient_info)).getText().toString();
            // The line must begin with name, sex and age joined by two spaces and a line break;
            // the text itself is the failure message, so a mismatch shows it.
            assertTrue(patient, patient.startsWith("张三  男  30\n"));
            assertFalse(patient, patient.contains("null"));
        } finally {
            server.shutdown();
        }
    }
}
