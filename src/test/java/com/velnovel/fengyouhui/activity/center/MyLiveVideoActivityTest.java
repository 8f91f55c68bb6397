/*
 * Tests the live and video screen: its two-tab pager, a race between load-more and
 * pull-to-refresh, retrying a failed next page, and an empty page ending load-more. Each network
 * test installs a MockWebServer dispatcher that answers the live list path, records or orders
 * requests, and points the app at it before building the activity. The helpers build live-list
 * bodies, wait for a given first row, tap the footer's load-more hint after forcing a layout, and
 * idle the main looper for a fixed time.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** "My live and videos" from the Me tab: a live tab and a video tab, starting on live; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveVideoActivityTest {

    @Test
    public void showsTheLiveAndVideoTabs() {
        MyLiveVideoActivity activity = Robolectric.buildActivity(MyLiveVideoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("直播", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("视频", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.ImageView_Back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadMoreAnsweredAfterARefreshLeavesTheRefreshedLives() throws Exception {
        // Holds the second-page reply until the refreshed first page is on screen.
        CountDownLatch refreshed = new CountDownLatch(1);
        // Counts first-page requests: the first returns "旧" rows and any later one, the refresh,
        // returns "新" rows.
        AtomicInteger firstPages = new AtomicInteger();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getPath().contains("live_list")) {
                    return new MockResponse().setResponseCode(404);
                }
                // the second page is answered only after the refresh has been shown
                if (request.getBody().readUtf8().contains("page_index=20")) {
                    refreshed.await(5, TimeUnit.SECONDS);
                    return lives("后", 5);
                }
                return lives(firstPages.incrementAndGet() == 1 ? "旧" : "新", 20);
            }
        });
        server.start();
        try {
            AppBackend.point(server.url("/").toString());
            MyLiveVideoActivity activity = Robolectric.buildActivity(MyLiveVideoActivity.class).setup().get();
            XListView list = activity.findViewById(R.id.xlistview);
            waitForFirstRow(list, "旧1");
            // load more by the footer's "查看更多" hint, then pull the list down before that page comes
            ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
            // A synthetic drag from y=50 to y=450, 400 px down, then release, is the
            // pull-to-refresh gesture.
            long t = SystemClock.uptimeMillis();
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 450, 0));
            list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 450, 0));
            waitForFirstRow(list, "新1");
            // Only now is the late load-more page of five "后" rows let through.
            refreshed.countDown();
            for (int i = 0; i < 5; i++) {
                TestServer.settle();
            }
            List<String> rows = TestServer.rowTexts(list, R.id.item_tv_title);
            assertEquals("新1", rows.get(0));
            // Exactly 20 data rows with "新1" first, so the five late rows were not appended to the
            // refreshed list.
            assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            // Released again in finally so a failing test does not leave the dispatcher waiting
            // its 5 s.
            refreshed.countDown();
            server.shutdown();
        }
    }

    /**
     * Builds a live-list body with count rows, ids 1 to count and titles name plus index; for
     * example lives("旧", 2) gives titles 旧1 and 旧2, and a count of 0 gives an empty array.
     */
    private static MockResponse lives(String name, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(i > 1 ? "," : "").append("{\"live_id\":").append(i).append(",\"live_title\":\"").append(name).append(i).append("\"}");
        }
        return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[" + rows + "]}");
    }

    /**
     * Settles up to 100 times, checking only when the adapter has rows beyond header and footer,
     * and returns once the first title equals text; otherwise it fails with an AssertionError.
     */
    private static void waitForFirstRow(XListView list, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            TestServer.settle();
            if (list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
                List<String> rows = TestServer.rowTexts(list, R.id.item_tv_title);
                if (!rows.isEmpty() && text.equals(rows.get(0))) {
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Lays the list out and taps the "查看更多" hint, the first child of its footer row (the last row), times over. */
    private static void tapMore(XListView list, int times) throws InterruptedException {
        // Measures and lays out 1080 by 20000 px on each pass so every row, including the footer,
        // exists as a child and the last child is the footer.
        for (int i = 0; i < times; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
            idle();
        }
    }

    /**
     * Always waits about 1 s, 20 times 50 ms, idling the main looper each time, with no early
     * exit.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNextLivePageThatFailsIsAskedForAgain() throws Exception {
        // the live tab's offsets: a full first page, then the next page fails, comes back broken and then arrives
        List<String> offsets = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read for every request, including those that are not for the live
                // list.
                String body = request.getBody().readUtf8();
                if (!request.getPath().equals("/api/live_list")) {
                    return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[]}");
                }
                // Keeps only the page_index digits, e.g. "...page_index=20..." becomes "20"; a
                // body without the parameter is recorded whole.
                offsets.add(body.replaceAll(".*page_index=(\\d+).*", "$1"));
                // The second request gets HTTP 500, the third a non-JSON page, and every later one
                // 20 rows.
                if (offsets.size() == 2) {
                    return new MockResponse().setResponseCode(500);
                }
                if (offsets.size() == 3) {
                    return new MockResponse().setBody("<html>busy</html>");
                }
                StringBuilder rows = new StringBuilder();
                for (int i = 0; i < 20; i++) {
                    rows.append(i == 0 ? "" : ",").append("{\"title\":\"直播").append(i).append("\",\"live_status\":3}");
                }
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[" + rows + "]}");
            }
        });
        server.start();
        try {
            AppBackend.point(server.url("/").toString());
            MyLiveVideoActivity activity = Robolectric.buildActivity(MyLiveVideoActivity.class).setup().get();
            idle();
            XListView list = activity.findViewById(R.id.xlistview);
            tapMore(list, 3);
            // The initial load asks offset 0 and each of the three taps asks 20, so neither
            // failure advanced the offset.
            assertEquals("[0, 20, 20, 20]", offsets.toString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anEmptyNextLivePageEndsLoadMore() throws Exception {
        // 20 lives in all: a full first page, then the next page comes back empty
        List<String> offsets = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                if (!request.getPath().equals("/api/live_list")) {
                    return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[]}");
                }
                offsets.add(body.replaceAll(".*page_index=(\\d+).*", "$1"));
                // Only the first request gets 20 rows; every later one gets an empty list.
                return lives("直播", offsets.size() == 1 ? 20 : 0);
            }
        });
        server.start();
        try {
            AppBackend.point(server.url("/").toString());
            MyLiveVideoActivity activity = Robolectric.buildActivity(MyLiveVideoActivity.class).setup().get();
            idle();
            XListView list = activity.findViewById(R.id.xlistview);
            tapMore(list, 2);
            // The second tap asks nothing: after the empty page, load-more stays ended.
            assertEquals("[0, 20]", offsets.toString());
        } finally {
            server.shutdown();
        }
    }
}
