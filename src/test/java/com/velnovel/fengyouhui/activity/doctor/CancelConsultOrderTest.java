/*
 * Covers cancelling a consultation order across two screens sharing a MockWebServer whose
 * responses are queued in request order. The cancel screen's confirm button opens the reason
 * screen. When the cancel screen receives result code 1102 it finishes with that code. The reason
 * screen loads the reasons, preselects the first, posts it with the order id and finishes with
 * 1102. With no reasons it shows a toast and sends nothing.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Cancelling a consultation order: the cancel screen, then the reason screen (result 1102). */
@RunWith(RobolectricTestRunner.class)
public class CancelConsultOrderTest {
    /**
     * Each test creates and starts a new server, and tearDown shuts it down.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        // The domain is stored and reloaded before any activity is built, so every request reaches
        // this test's server.
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void confirmOpensReasonsAndClosesOnTheirResult() {
        // The class name is used as it stands. The order id "41" is the one expected to be passed
        // on to the reason screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CancleConsumerOrderActivity.class)
                .putExtra("consultOrderId", "41").putExtra("consultOrderVideoId", "7");
        CancleConsumerOrderActivity activity = Robolectric.buildActivity(CancleConsumerOrderActivity.class, start).setup().get();

        activity.findViewById(R.id.btn_ok).performClick();
        // The click listeners debounce through the main looper; idling lets the next click in.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the click started, here the reason screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseReasonActivity.class.getName(), next.getComponent().getClassName());
        // Only the order id is checked on the passed intent.
        assertEquals("41", next.getStringExtra("consultOrderId"));

        // This hands 1102 back to the cancel screen as if the reason screen had returned it, with
        // no data intent.
        shadowOf(activity).receiveResult(next, 1102, null);
        assertTrue(activity.isFinishing());
        // The cancel screen finishes with the same code it received, so whoever opened it learns
        // the order was cancelled.
        assertEquals(1102, shadowOf(activity).getResultCode());
    }

    @Test
    public void firstReasonIsPreselectedAndSentWithTheOrder() throws Exception {
        // The first queued response is the reason list and the second is the answer to the cancel
        // submission, matching the order in which the screen sends them.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[\"时间冲突\",\"不想问了\"]}"));
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":{\"status\":\"1\"}}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChooseReasonActivity.class)
                .putExtra("consultOrderId", "41").putExtra("consultOrderVideoId", "7");
        ChooseReasonActivity activity = Robolectric.buildActivity(ChooseReasonActivity.class, start).setup().get();
        // The reasons are fetched from /api/query_doctor_list when the screen starts.
        RecordedRequest reasons = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(reasons.getPath().startsWith("/api/query_doctor_list"));
        // The explicit type argument lets getAdapter be called on the found view without a cast.
        // Both reasons must be listed.
        waitFor(() -> activity.<android.widget.ListView>findViewById(R.id.lv_reason).getAdapter().getCount() == 2);

        // The right-hand button is tapped without choosing a reason, so the first reason must
        // already be selected.
        activity.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second request is the cancel submission, and its JSON body carries the reason and
        // the order id.
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"reason\":\"时间冲突\"") && body.contains("\"consultOrderId\":\"41\""));
        // Finishing waits for the submission's answer, so it is polled for rather than checked at
        // once.
        waitFor(activity::isFinishing);
        assertEquals(1102, shadowOf(activity).getResultCode());
    }

    @Test
    public void noReasonsMeansNothingIsSent() throws Exception {
        // An empty reason list leaves nothing to preselect.
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"data\":[]}"));
        // Built without extras, so the screen starts with no order ids.
        ChooseReasonActivity activity = Robolectric.buildActivity(ChooseReasonActivity.class).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // With no reason chosen, the tap must only show the toast.
        activity.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        // No request may arrive within 300 ms, so the cancel submission was never sent.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        // The result code stays RESULT_CANCELED, the value an activity has when no result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * This polls up to 100 rounds of 50 ms, idling the main looper each round, then asserts the
     * condition once more so a timeout fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
