/*
 * Runs the points-detail screen against a MockWebServer; each test installs its own dispatcher,
 * which records what was asked in asked. The screen shows three tabs in a ViewPager, and the tests
 * read the list in the first tab's fragment. They check the request that list sends and the rows
 * it shows, count first-tab requests across a recreate, and tap a row so the screen checks its
 * article against a reply that is not JSON. tearDown shuts the server down after each test.
 */
package com.velnovel.fengyouhui.activity.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Points detail, opened from my points with flag 2: each tab asks for its kind of points and lists them. */
@RunWith(RobolectricTestRunner.class)
public class IntegralDetailActivityTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own server, which
     * tearDown shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written on the server's dispatcher thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theAllTabAsksForAllPointsAndListsThem() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading a recorded body consumes its buffer, so it is read once here and the
                // same string is used for both the record and the check below.
                String body = request.getBody().readUtf8();
                asked.add(body);
                // Any other path, or a request whose body lacks type=1, gets an empty list, so
                // only the first tab receives rows.
                if (!request.getPath().equals("/api/integral_detail") || !body.contains("type=1")) {
                    return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[]}");
                }
                // Two entries, one with a positive amount and one with a negative amount; only the
                // second has content text.
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[{\"action\":\"每日签到\","
                        + "\"create_time\":1700000000,\"content\":\"\",\"integral\":5},{\"action\":\"兑换礼品\","
                        + "\"create_time\":1700000100,\"content\":\"保温杯\",\"integral\":-100}]}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        SpUtils.putPreference(context, AppConstants.tokenKey, "t1");
        Intent intent = new Intent(context, IntegralDetailActivity.class).putExtra("flag", 2);
        IntegralDetailActivity activity = Robolectric.buildActivity(IntegralDetailActivity.class, intent).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The first tab is the one titled 全部, the all-points tab.
        assertEquals("全部", pager.getAdapter().getPageTitle(0).toString());
        // This relies on getItem(0) handing back the fragment the pager already attached, since a
        // fresh fragment would have no view.
        ListView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.xlistview);
        // Polls up to 60 rounds, about three seconds. A list with header or footer views returns a
        // wrapping adapter whose count includes them, so the threshold of 3 is not simply the
        // number of data rows.
        for (int i = 0; i < 60 && rows.getAdapter().getCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The exact form body expected from the first tab: the token, type 1, page index 0 and
        // page count 20.
        assertTrue(asked.toString(), asked.contains("token=t1&type=1&page_index=0&page_count=20"));
        // Measuring and laying out the list at a fixed size makes it create child views for its
        // rows, which getChildAt needs.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Child indexes count header views first, so data row n sits at getHeaderViewsCount() + n;
        // this is the second entry.
        View second = rows.getChildAt(rows.getHeaderViewsCount() + 1);
        assertEquals("兑换礼品", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("保温杯", ((TextView) second.findViewById(R.id.content)).getText().toString());
        // The first data row is the first entry the server sent, so the server's order is kept.
        assertEquals("每日签到", ((TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.title)).getText().toString());
    }

    /**
     * Installs a dispatcher that answers the article check with the given body and every other
     * path with one read-article entry whose other_id is 77, recording each request as path?body.
     * It then starts the server, points the app at it and stores the token.
     */
    private void serve(final String articleCheck) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath() + "?" + request.getBody().readUtf8());
                if (request.getPath().equals("/api/article_is_deleted")) {
                    return new MockResponse().setBody(articleCheck);
                }
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[{\"action\":\"阅读文章\","
                        + "\"create_time\":1700000000,\"content\":\"\",\"integral\":2,\"other_id\":\"77\"}]}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        SpUtils.putPreference(context, AppConstants.tokenKey, "t1");
    }

    /**
     * About one second of 50 ms sleeps, each followed by running what the main looper has queued.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRecreatedScreenAsksForEachTabsPointsAgain() throws Exception {
        serve("{}");
        Intent intent = new Intent(context, IntegralDetailActivity.class).putExtra("flag", 2);
        // The controller is kept rather than the activity, so recreate() can be called on it.
        ActivityController<IntegralDetailActivity> controller = Robolectric.buildActivity(IntegralDetailActivity.class, intent).setup();
        idle();
        // recreate() destroys the activity and builds a new one through the same lifecycle, as a
        // configuration change would.
        controller.recreate();
        idle();
        // Counts only first-page requests of the all tab; 2 means the recreated screen sent its
        // own request as well as the first screen.
        int allTab = 0;
        for (String call : asked) {
            allTab += call.contains("type=1&page_index=0") ? 1 : 0;
        }
        assertEquals(asked.toString(), 2, allTab);
    }

    @Test
    public void anUnreadableArticleCheckLeavesTheListAsItIs() throws Exception {
        // A non-JSON body for the article check, as an HTML error page would be.
        serve("<html>busy</html>");
        Intent intent = new Intent(context, IntegralDetailActivity.class).putExtra("flag", 2);
        IntegralDetailActivity activity = Robolectric.buildActivity(IntegralDetailActivity.class, intent).setup().visible().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ListView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.xlistview);
        // performItemClick passes the first data row's position, the one just after the header
        // views, to the list's click handling; no row view is given.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        idle();
        // The click must send the article check with the entry's other_id as article_id.
        assertTrue(asked.toString(), asked.contains("/api/article_is_deleted?article_id=77"));
        // Data rows are the adapter count minus headers and footers; the single entry must still
        // be there after the unreadable reply.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
