/*
 * Runs NoticesActivity against two different servers. The first test uses the Backend's JSON
 * folder and expects the title 公告消息, a request to /api/query_records, two notice rows and a
 * visible right-hand action. The second uses a MockWebServer whose dispatcher returns a full first
 * page and then drops the connection; the test clicks the list footer to load more and checks that
 * the XListView leaves its loading-more state after the failure. Both tests store the server
 * address under the domain-name key, reload the domain names and save a token before the activity
 * is built.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The announcements the message center opens: the server's notices are listed and "mark all read" appears. */
@RunWith(RobolectricTestRunner.class)
public class NoticesActivityTest {

    @Test
    public void listsTheNoticesAndOffersMarkAllRead() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            // The token is written before the activity is built, because its first request goes
            // out during setup.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            NoticesActivity activity = Robolectric.buildActivity(NoticesActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("公告消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_records"));
            ListView list = activity.findViewById(R.id.lv);
            // The adapter count includes the XListView's header and footer rows, so both are
            // subtracted, leaving exactly the 2 notices the Backend serves.
            assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_right).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void loadingMoreEndsWhenTheRequestFails() throws Exception {
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            // Builds twenty notice objects with ids 1 to 20. The condition i > 1 puts a comma
            // before every object except the first, so the joined text is a valid JSON array body.
            page.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"公告").append(i)
                    .append("\",\"sendTime\":\"2024-01-01 10:00\",\"readStatus\":1}");
        }
        // The counter is read on the test thread and incremented in dispatch, which MockWebServer
        // calls on its own thread, so an AtomicInteger is used.
        AtomicInteger pages = new AtomicInteger();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets a 404, so only notice requests advance the page counter.
                if (!request.getPath().contains("query_records")) {
                    return new MockResponse().setResponseCode(404);
                }
                // the first page is full; asking for the next one fails on the network
                return pages.incrementAndGet() == 1
                        ? new MockResponse().setBody("{\"status\":200,\"data\":{\"records\":[" + page + "]}}")
                        : new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        });
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            NoticesActivity activity = Robolectric.buildActivity(NoticesActivity.class).setup().get();
            XListView list = activity.findViewById(R.id.lv);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The first answer carried 20 objects, so 20 rows remain once header and footer rows
            // are removed.
            assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            // the footer is the adapter's last row; its first child is the "查看更多" hint
            ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            footer.getChildAt(0).performClick();
            // A second round of idling lets the failed next-page request return and its handler
            // run on the main looper.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A count above one proves the footer click asked for another page. The assertion
            // message shows the actual count if it did not.
            assertTrue(String.valueOf(pages.get()), pages.get() > 1);
            // After the dropped connection, the list must no longer report that it is loading
            // more.
            assertFalse(list.isLoadingMore());
        } finally {
            server.shutdown();
        }
    }
}
