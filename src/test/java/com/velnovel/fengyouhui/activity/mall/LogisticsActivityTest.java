/*
 * Runs LogisticsActivity against a MockWebServer holding one queued answer. It checks the form
 * body the activity posted, the state text, and the trace rows that the list lays out. setUp
 * starts the server and routes the app's domain to it before each test, and tearDown shuts it
 * down. awaitMain bridges the network thread and Robolectric's paused main looper.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Each test gets a fresh mock server from setUp, so queued answers never carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // MMKV must be initialised with a context before defaultMMKV() is called on the next line.
        MMKV.initialize(context);
        // server.url("/") gives the base address with a trailing slash. The activity sends its
        // requests there once loadDomainNames has read it.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Waits for the answer to reach the main thread, then runs what it posted. */
    static void awaitMain(TextView view, String expected) throws InterruptedException {
        // Sets a 5000 ms deadline on the uptime clock. Each round sleeps 20 ms so the answer
        // thread can post, then drains the main looper. The do-while runs at least one round even
        // when the text already matches. On timeout it simply returns and leaves the failure to
        // the caller's assertion.
        long end = SystemClock.uptimeMillis() + 5000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!expected.contentEquals(view.getText()) && SystemClock.uptimeMillis() < end);
    }

    @Test
    public void theOrdersLogisticsStateIsShown() throws Exception {
        // Traces come newest first. The test expects the list to keep that order: row 0 shows
        // 2026-01-02 09:00 and row 1 shows 2026-01-01 18:00.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"StateCode\":3,\"LogisticCode\":\"SF100\","
                + "\"ShipperName\":\"顺丰\",\"Traces\":[{\"AcceptStation\":\"已签收\",\"AcceptTime\":\"2026-01-02 09:00\"},"
                + "{\"AcceptStation\":\"已发货\",\"AcceptTime\":\"2026-01-01 18:00\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class).putExtra("order_id", "42");

        LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        TextView logistics = activity.findViewById(R.id.logistics);
        awaitMain(logistics, "已签收");

        // The request was already sent during setup, so takeRequest returns it at once rather than
        // waiting.
        RecordedRequest request = server.takeRequest();
        assertEquals("app=zbuyer_order&act=instantview_logistics&order_id=42", request.getBody().readUtf8());
        assertEquals("已签收", logistics.getText().toString());
        ListView traces = activity.findViewById(R.id.logistics_list_view);
        // A ListView creates its child views only during layout. The exact 1080×1920 measure and
        // layout are needed before getChildAt can return rows.
        traces.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        traces.layout(0, 0, 1080, 1920);
        // Child indexes count header views too, so the number of headers is added to reach the
        // second trace row.
        View second = traces.getChildAt(traces.getHeaderViewsCount() + 1);
        assertEquals("已发货", ((TextView) second.findViewById(R.id.content)).getText().toString());
        assertEquals("2026-01-01 18:00", ((TextView) second.findViewById(R.id.time)).getText().toString());
        assertEquals("2026-01-02 09:00", ((TextView) traces.getChildAt(traces.getHeaderViewsCount()).findViewById(R.id.time)).getText().toString());
    }
}
