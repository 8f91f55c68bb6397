/*
 * Checks the followed-departments screen against a MockWebServer that answers with queued
 * responses in order. setUp starts the server, initialises MMKV, stores the server's URL as the
 * domain and reloads it, so every request the activity makes reaches this server. One test checks
 * that a one-row answer fills the list and hides the empty view. The other checks that an empty
 * answer shows the empty notice. waitFor polls the main looper until a condition holds or about
 * five seconds pass.
 */
package com.velnovel.fengyouhui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyDepartmentActivityTest {
    /**
     * A new server is created and started for each test and shut down after it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // MMKV has to be initialised before defaultMMKV() can be used.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // server.url("/") gives the server's base address with a trailing slash; it is stored
        // under the key that AppStaticConfig reads.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheFollowedDepartments() throws Exception {
        // Only one response is queued, so only the first request the activity makes gets this
        // one-department answer.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":["
                + "{\"departmentName\":\"心内科\",\"hospitalName\":\"第一医院\"}]}"));
        MyDepartmentActivity activity = Robolectric.buildActivity(MyDepartmentActivity.class).setup().get();

        // This waits up to 5 seconds for the first request. If no request arrives it returns null,
        // and getPath on the next line throws instead of failing an assertion.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The path is also the assertion message. startsWith allows a query string after the
        // endpoint.
        assertTrue(request.getPath(), request.getPath().startsWith("/api/query_packages"));
        RecyclerView list = activity.findViewById(R.id.rv_my_department);
        // The answer arrives on another thread, so this waits until the adapter exists and holds
        // exactly the one department.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // With one row, the no-department scroll view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.scroll_no_department).getVisibility());
    }

    @Test
    public void noDepartmentsShowsTheEmptyNotice() throws Exception {
        // An empty result_info list is the no-departments case.
        server.enqueue(new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[]}"));
        MyDepartmentActivity activity = Robolectric.buildActivity(MyDepartmentActivity.class).setup().get();
        // Waiting for the request ensures the empty answer has been fetched before polling for its
        // effect.
        server.takeRequest(5, TimeUnit.SECONDS);

        View notice = activity.findViewById(R.id.layout_empty_notice_content);
        // The empty notice is checked only after its scroll container has become visible.
        waitFor(() -> activity.findViewById(R.id.scroll_no_department).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, notice.getVisibility());
    }

    /**
     * This polls up to 100 rounds of a 50 ms sleep followed by a main-looper idle, about five
     * seconds, and stops early once the condition holds. The final assertTrue re-evaluates the
     * condition, so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
