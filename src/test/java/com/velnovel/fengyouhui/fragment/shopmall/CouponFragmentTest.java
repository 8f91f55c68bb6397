/*
 * Opens IntegralDetailActivity with flag 3 and a stored token against a MockWebServer that answers
 * /api/user_coupon_list. The dispatcher reads the type from the form body and names each returned
 * coupon after it, so every tab's list shows which type it asked for. The first test walks the
 * three pager tabs, checking each list's title, price and condition texts and the expire tag; the
 * second recreates the activity and checks that the used-coupons request is sent again.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.points.IntegralDetailActivity;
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

/** My coupons (flag 3, signed in): the unused, used and expired tabs each list the coupons of their type. */
@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void eachTabListsTheCouponsOfItsType() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read once into a string, because reading a request body's buffer
                // consumes it.
                String body = request.getBody().readUtf8();
                // The token must come first and the type second; other requests get a 404.
                if (!request.getPath().equals("/api/user_coupon_list") || !body.startsWith("token=t1&type=")) {
                    return new MockResponse().setResponseCode(404);
                }
                // For "token=t1&type=2&page_index=0&page_count=20", split gives "type=2" at index
                // 1 and substring(5) drops "type=", leaving "2".
                String type = body.split("&")[1].substring(5);
                // Each reply has two coupons: order_price 99 is expected as "满99可用" and
                // order_price 0 as "任意金额".
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{\"coupon_list\":["
                        + "{\"coupon_name\":\"券" + type + "-1\",\"offset_price\":\"10\",\"order_price\":\"99\",\"start_time\":1700000000,\"stop_time\":1700086400},"
                        + "{\"coupon_name\":\"券" + type + "-2\",\"offset_price\":\"5\",\"order_price\":\"0\",\"start_time\":1700000000,\"stop_time\":1700086400}]}}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class).putExtra("flag", 3);
        IntegralDetailActivity activity = Robolectric.buildActivity(IntegralDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Waits up to 100 × 50 ms for the pager's adapter to be set.
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int tab = 0; tab < 3; tab++) {
            // Selecting the tab and idling lets that page send its request and bind the reply
            // before the list is read.
            pager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            // The page fragment is taken from the pager's adapter by position.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            ListView list = page.getView().findViewById(R.id.mLv);
            // Tab positions 0, 1 and 2 map to coupon types 1, 2 and 3, which the dispatcher echoes
            // in the coupon names.
            int type = tab + 1;
            assertEquals("[券" + type + "-1|10|满99可用, 券" + type + "-2|5|任意金额]",
                    OrderListsTest.rows(list, R.id.tv_title, R.id.tv_tag_price, R.id.tv_condition).toString());
            // Only the second coupon's expire tag is checked: hidden on the first tab, visible on
            // the other two.
            assertEquals(tab == 0 ? View.GONE : View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_expire_tag).getVisibility());
        }
    }

    @Test
    public void aRecreatedScreenAsksForTheCouponsOfItsTabsAgain() throws Exception {
        // A thread-safe list, because the dispatcher adds bodies on the server's thread while the
        // test reads them on its own.
        final List<String> asked = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getBody().readUtf8());
                // An empty coupon list is enough here; only the recorded request bodies matter.
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{\"coupon_list\":[]}}");
            }
        });
        server.start();
        AppBackend.point(server.url("/").toString());
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class).putExtra("flag", 3);
        ActivityController<IntegralDetailActivity> controller = Robolectric.buildActivity(IntegralDetailActivity.class, intent).setup();
        // About 1 s of idling lets the first round of requests finish before the list is cleared.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Cleared so only requests sent after the recreate are counted.
        asked.clear();
        controller.recreate();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The type=2 request with page_index 0 and page_count 20 must appear again after the
        // recreate; the list of bodies is the failure message.
        assertTrue(asked.toString(), asked.contains("token=t1&type=2&page_index=0&page_count=20"));
    }
}
