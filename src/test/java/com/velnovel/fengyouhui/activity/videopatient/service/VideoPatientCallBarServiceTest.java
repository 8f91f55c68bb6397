/*
 * Drives the floating call bar service with a MockWebServer as the app's domain. setUp starts the
 * server, initializes MMKV, stores the server URL under the domain-name key and reloads domain
 * names, so each test talks to its own server. Each test builds and binds the service, then finds
 * its bar as the last view added to the window manager. With a call-invite message the bar shows
 * the doctor's name and hang-up sends a request naming the call type, role and doctor. Without a
 * message, tapping answer sends nothing.
 */
package com.velnovel.fengyouhui.activity.videopatient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.rongcloud.video.VideoPatientConsultMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The bar over other apps while a doctor calls the patient: it shows the doctor and reports the patient's answer. */
@RunWith(RobolectricTestRunner.class)
public class VideoPatientCallBarServiceTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // MMKV is initialized before defaultMMKV is read.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Intent callIntent() {
        // Positional values; the doctor id "d7" asserted later and the CALL_INVITE type are among
        // them.
        VideoPatientConsultMessage message = new VideoPatientConsultMessage("room1", "s1", 1, "30", "0",
                "王", "", "张三", "", "d7", "", "p9", "", "CALL_INVITE", "");
        return new Intent(RuntimeEnvironment.getApplication(), VideoPatientCallBarService.class)
                .putExtra("VideoPatientConsultMessage", message);
    }

    /** The bar's view, as the service added it to the window manager. */
    private static View bar(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        // Takes the newest view added to the window manager. If no view was added, get(-1) throws.
        return shadow.getViews().get(shadow.getViews().size() - 1);
    }

    @Test
    public void hangingUpReportsItForThePatient() throws Exception {
        Intent intent = callIntent();
        VideoPatientCallBarService service = Robolectric.buildService(VideoPatientCallBarService.class, intent).create().get();
        // Bound with the same intent that carries the message.
        service.onBind(intent);
        TextView name = bar(service).findViewById(R.id.tv_name_vp_small_float);
        assertEquals("王 医生", name.getText().toString());

        // Two answers are queued, covering up to two requests the hang-up may send. Only the first
        // request is inspected.
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        bar(service).findViewById(R.id.ll_click_hang_up).performClick();

        // Waits at most 5 seconds for the first request. Its body must name the hang-up type, the
        // patient as operator, and the doctor id from the message.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"videoCallType\":\"CALL_HUNG_UP\""));
        assertTrue(body, body.contains("\"operateRole\":\"PATIENT\""));
        assertTrue(body, body.contains("\"doctorId\":\"d7\""));
    }

    @Test
    public void withoutAMessageTheButtonsReportNothing() throws Exception {
        // No VideoPatientConsultMessage extra is put on this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPatientCallBarService.class);
        VideoPatientCallBarService service = Robolectric.buildService(VideoPatientCallBarService.class, intent).create().get();
        service.onBind(intent);

        bar(service).findViewById(R.id.ll_click_answer).performClick();
        // takeRequest returns null when nothing arrives within 300 ms, so null means the answer
        // tap sent no request.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
