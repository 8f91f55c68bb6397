/*
 * Checks the earlier-illness list opened for one patient. Each test queues a single answer on a
 * fresh MockWebServer, starts the page with the patient id and takes the request it sent. It then
 * waits on the main looper for the outcome: a filled list, a result handed back from a row's
 * button, or the empty notice in place of the list.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HistoryIllnessListActivityTest {
    /**
     * A new server for each test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // MMKV must be initialised before defaultMMKV is used on the next line.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds and sets up the page with inquirerId 9.
     */
    private HistoryIllnessListActivity start() {
        // As the picture consult screen opens it for the chosen patient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryIllnessListActivity.class)
                .putExtra("inquirerId", "9");
        return Robolectric.buildActivity(HistoryIllnessListActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePatientsEarlierDescriptions() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":["
                + "{\"sickDescribe\":\"咳嗽三天\",\"zxType\":\"图文\",\"sickZxTime\":\"2024-01-02\"},"
                + "{\"sickDescribe\":\"头痛\",\"zxType\":\"电话\",\"sickZxTime\":\"2024-02-03\",\"sickImgUrl\":[\"a.png\"]}]}"));
        HistoryIllnessListActivity activity = start();

        // Waits up to five seconds for the request; on a timeout it returns null, and the next
        // line then throws.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/query_document_catalog", request.getPath());
        // The inquirerId extra must be sent as documentId in the request body.
        assertTrue(request.getBody().readUtf8().contains("\"documentId\":\"9\""));
        ListView list = activity.findViewById(R.id.rv_illness_list);
        waitFor(() -> list.getAdapter() != null);
        // Both records must be listed, including the one with an image list.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty_notice_content).getVisibility());
    }

    @Test
    public void aRecordWithPicturesOnlyHandsBackAnEmptyDescription() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":["
                + "{\"zxType\":\"图文\",\"sickZxTime\":\"2024-01-02\",\"sickImgUrl\":[\"a.png\"]}]}"));
        HistoryIllnessListActivity activity = start();
        // Only waits for the request to be made; its content is not checked here.
        server.takeRequest(5, TimeUnit.SECONDS);
        ListView list = activity.findViewById(R.id.rv_illness_list);
        waitFor(() -> list.getAdapter() != null);

        // The row's button is clicked on a view the adapter builds directly, with no layout.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_dort_button).performClick();
        // The page must finish with result code 156. The description extra must be an empty
        // string, not null, since the record has no sickDescribe.
        assertEquals(156, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("sickDescribe"));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyNotice() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[]}"));
        HistoryIllnessListActivity activity = start();
        server.takeRequest(5, TimeUnit.SECONDS);

        View empty = activity.findViewById(R.id.layout_empty_notice_content);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The list itself must be hidden while the notice shows.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_illness_list).getVisibility());
    }

    /**
     * Up to 100 passes of 50 ms, about five seconds, stopping once the condition holds. The
     * condition is then asserted, so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
