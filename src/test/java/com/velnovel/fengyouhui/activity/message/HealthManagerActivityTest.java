/*
 * Tests the health manager messages against the JSON stub backend, where no messages leave the
 * empty view shown and the list hidden. It also runs against a MockWebServer whose pages after the
 * first fail with status 500. There the dispatcher records the page_index of each form body while
 * the list is scrolled to its end twice, waiting after each scroll. The helpers lay out and scroll
 * the XRecyclerView and drain the main looper.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The health manager's messages from the message list: with none on the server the empty view shows. */
@RunWith(RobolectricTestRunner.class)
public class HealthManagerActivityTest {

    @Test
    public void noMessagesShowTheEmptyView() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            // The token goes in through SpUtils.put under IntentKeys.TOKEN before the screen is
            // built.
            SpUtils.put(RuntimeEnvironment.getApplication(), IntentKeys.TOKEN, "t1");
            HealthManagerActivity activity = Robolectric.buildActivity(HealthManagerActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/find_health_message"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            // Twenty messages make a full first page; only the request with page_index=0 receives
            // them.
            page.append(i > 1 ? "," : "").append("{\"content\":\"消息").append(i).append("\",\"create_time\":1700000000}");
        }
        // Synchronized because the dispatcher adds from the server's thread while the test reads
        // on its own.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().endsWith("/api/find_health_message")) {
                    return new MockResponse().setResponseCode(404);
                }
                String body = request.getBody().readUtf8();
                // The whole body is replaced by the digits after page_index=, so
                // "token=t1&page_index=20" records "20".
                asked.add(body.replaceAll(".*page_index=(\\d+).*", "$1"));
                // the first page is full; asking for the next one fails
                return body.contains("page_index=0") ? new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[" + page + "]}")
                        : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.put(RuntimeEnvironment.getApplication(), IntentKeys.TOKEN, "t1");
            HealthManagerActivity activity = Robolectric.buildActivity(HealthManagerActivity.class).setup().get();
            idle();
            XRecyclerView list = activity.findViewById(R.id.rv);
            scrollToTheEnd(list);
            idle();
            scrollToTheEnd(list);
            idle();
            // 0 for the first page, then 20 as the offset past 20 rows, then 20 again because the
            // failed request did not move the index on.
            assertEquals("[0, 20, 20]", asked.toString());
        } finally {
            server.shutdown();
        }
    }

    private static void scrollToTheEnd(XRecyclerView list) {
        // Two passes, since after scrollToPosition a fresh measure and layout is needed before the
        // scrolled rows exist.
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 800);
            list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        }
        list.layout(0, 0, 1080, 800);
        // No touch scroll runs here, so the idle scroll state is reported by hand; the test relies
        // on it to make the list look for its last row and ask for more.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static void idle() throws InterruptedException {
        // Each 50 ms sleep gives the network thread time, then idle runs what it posted; twenty
        // rounds wait about one second.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
