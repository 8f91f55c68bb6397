/*
 * Tests the live index screen against stub backends. The first test uses the Backend alone. It
 * expects the tab row to hold the all tab followed by one tag, and a video row built from the
 * adapter to show a stubbed title. The second test wraps the Backend in a MockWebServer. Its
 * dispatcher holds back the live_index_new answer until the test sees the live strip attached to
 * the window, then sends one live, while every other request goes to the Backend. So the strip
 * must fill from an answer that arrives after layout.
 */
package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The live index, opened from the home page: "all" leads the backend's tags and its videos are listed. */
@RunWith(RobolectricTestRunner.class)
public class LiveIndexActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void allLeadsTheTagsAndItsVideosAreListed() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        LiveIndexActivity activity = Robolectric.buildActivity(LiveIndexActivity.class).setup().get();
        // Sleeps and idles for a fixed 1.5 seconds so the screen's answers get handled.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/live_video_list"));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Two tabs: the all tab first, then the one tag from the stub data.
        assertEquals(2, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("饮食", tabs.getTabAt(1).getText().toString());

        ListView list = activity.findViewById(R.id.video_list_lv);
        // Position 3 is built straight from the adapter with no view to reuse, so the ListView
        // needs no layout.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("痛风急性期", ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString());
    }

    @Test
    public void theLiveStripShowsTheLivesOfTheReply() throws Exception {
        // The backend's answers, and a live list of one live that comes once the screen is laid out.
        CountDownLatch laidOut = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        // Dispatch runs on the server's own thread, so it can block there while the test keeps
        // idling the main looper.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/api/live_index_new")) {
                    // Waits for the latch, but for at most 5 seconds; after that the live answer
                    // is sent anyway.
                    laidOut.await(5, TimeUnit.SECONDS);
                    // One live with liveStatus 2, an empty image and an empty live URL.
                    return new MockResponse().setBody("{\"code\":1,\"data\":{\"liveUrl\":\"\",\"videoList\":"
                            + "[{\"title\":\"控糖直播\",\"liveStatus\":2,\"imgOfList\":\"\"}]}}");
                }
                // Every other path gets the Backend's stub answer, so the screen's other requests
                // are still answered.
                return backend.dispatch(request);
            }
        });
        server.start();
        try {
            // The MockWebServer, not the Backend, becomes the domain, so every request passes
            // through the dispatcher above.
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            LiveIndexActivity activity = Robolectric.buildActivity(LiveIndexActivity.class).setup().get();
            RecyclerView lives = activity.findViewById(R.id.live_recyclerView);
            for (int i = 0; i < 30; i++) {
                // Released in the first round the strip is attached; later countDown calls on a
                // latch already at zero do nothing.
                if (lives.isAttachedToWindow()) {
                    laidOut.countDown();
                }
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // At least one row must have been laid out from the late answer.
            assertTrue(lives.getChildCount() > 0);
            assertEquals("控糖直播", ((TextView) lives.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        } finally {
            // shutdown stops the MockWebServer; the After hook still calls stop on the Backend,
            // which was only used through dispatch here.
            server.shutdown();
        }
    }
}
