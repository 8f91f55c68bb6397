/*
 * Drives the balance screen under Robolectric in two ways. A plain launch passes an account amount
 * and checks the shown text and the pager's three pages. A second launch runs against a local mock
 * server and checks which request the income page sends after the activity is recreated. Request
 * bodies go into a copy-on-write list because the dispatcher runs on the server's thread while the
 * test reads them. idle() pumps the main looper between steps so network callbacks are delivered.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;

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

/** The balance screen with its account: three tabs, all, income and spending. */
@RunWith(RobolectricTestRunner.class)
public class OverageActivityTest {

    @Test
    public void showsTheAccountAndTheThreeTabs() {
        // The amount is passed as a string extra, and the assertion expects it back in
        // textView_account exactly as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)
                .putExtra("userAccount", "88.00");
        OverageActivity activity = Robolectric.buildActivity(OverageActivity.class, intent).setup().get();
        assertEquals("88.00", ((TextView) activity.findViewById(R.id.textView_account)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page index 2 is the third page, so its title must be the spending tab's.
        assertEquals("支出", pager.getAdapter().getPageTitle(2).toString());
    }

    /**
     * Sleeps 50 ms and drains the main looper, twenty times, about one second in all. This lets
     * responses that arrive on background threads run their main-thread callbacks before anything
     * is checked.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRecreatedScreenAsksForTheIncomeOfTheIncomeTab() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[]}");
            }
        });
        server.start();
        try {
            AppBackend.point(server.url("/").toString());
            ActivityController<OverageActivity> controller = Robolectric.buildActivity(OverageActivity.class).setup();
            idle();
            controller.recreate();
            idle();
            // Discards the requests from the first creation and from the recreation, so only the
            // request caused by switching to page 1 is counted.
            asked.clear();
            ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
            idle();
            assertEquals(1, asked.size());
            // Page 1 is the income tab, so its body must carry type=1. The ampersands on both
            // sides keep a value such as type=10 from matching.
            assertTrue(asked.toString(), asked.get(0).contains("&type=1&"));
        } finally {
            server.shutdown();
        }
    }
}
