/*
 * Drives the points screen against a local mock server that answers the two points endpoints by
 * path. The first test serves a total, a rules link and two history rows. It waits until both
 * results reach the UI, checks the total and the rows, and checks that tapping the rules entry
 * starts the rules screen with the link. The second test answers the index without its info, so
 * the rules tap must start nothing.
 */
package com.velnovel.fengyouhui.activity.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The points screen the personal tab opens for a signed-in user: the total, the latest points rows and the rules page the server names. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsThePointsAndTheirRowsAndOpensTheRules() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Routing is by exact path, so a request whose path carries a query string or
                // names another endpoint gets the 404 below.
                switch (request.getPath()) {
                    case "/api/find_integral_index":
                        return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":{\"user_integral\":520,"
                                + "\"integral_rule\":\"https://h5.example/rule\"}}");
                    case "/api/integral_detail_list":
                        // Two rows: a gain of 5 with empty content, and a spend of -100 with
                        // content "保温杯". The second row therefore exercises the content field and
                        // the signed amount.
                        return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":[{\"action\":\"每日签到\","
                                + "\"create_time\":1700000000,\"content\":\"\",\"integral\":5},{\"action\":\"兑换礼品\","
                                + "\"create_time\":1700000100,\"content\":\"保温杯\",\"integral\":-100}]}");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // Points the app's backend base at this server, so the activity's requests reach the
        // dispatcher above.
        AppBackend.point(server.url("/").toString());
        // Stores a token so the screen acts as it does for a signed-in user.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), "token", "t1");
        MyPointsActivity activity = Robolectric.buildActivity(MyPointsActivity.class).setup().visible().get();
        TextView points = activity.findViewById(R.id.integral);
        ListView rows = activity.findViewById(R.id.jfLv);
        // Polls up to 60 times at 50 ms, about 3 s in all, and drains the main looper each time so
        // network callbacks posted to it can run. It stops early once the total has text and the
        // list shows at least two children.
        for (int i = 0; i < 60 && (points.getText().length() == 0 || rows.getChildCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("520", points.getText().toString());
        // Header views come first among the list's children, so the data rows start at the header
        // count.
        int first = rows.getHeaderViewsCount();
        assertEquals("每日签到", ((TextView) rows.getChildAt(first).findViewById(R.id.title)).getText().toString());
        assertEquals("兑换礼品", ((TextView) rows.getChildAt(first + 1).findViewById(R.id.title)).getText().toString());
        assertEquals("保温杯", ((TextView) rows.getChildAt(first + 1).findViewById(R.id.coment)).getText().toString());
        assertEquals("-100", ((TextView) rows.getChildAt(first + 1).findViewById(R.id.dection)).getText().toString());
        assertEquals("发票", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());

        activity.findViewById(R.id.rule).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralRuleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/rule", next.getStringExtra("url"));
    }

    @Test
    public void anIndexWithoutItsInfoLeavesTheRulesClosed() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/api/find_integral_index".equals(request.getPath())) {
                    // SUCCESS with no result_info, so the screen never learns a rules link.
                    return new MockResponse().setBody("{\"result_status\":\"SUCCESS\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), "token", "t1");
        MyPointsActivity activity = Robolectric.buildActivity(MyPointsActivity.class).setup().visible().get();
        // There is no condition to wait for, so the request gets a fixed 20 rounds of 50 ms to
        // complete and be handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.rule).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
