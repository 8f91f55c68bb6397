/*
 * Tests the health-service calendar against the JSON stub backend and against MockWebServer
 * answers built for today's date. Three cases are covered: no services, a day with two services,
 * and a day whose service list is null. The empty and null cases both expect the empty note
 * visible and the record list gone. The MockWebServer tests point the app at the server with
 * AppBackend.point and store a token before the screen is built.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The health-service calendar from the home page: it asks for this month's services; a day without any shows the empty note. */
@RunWith(RobolectricTestRunner.class)
public class HealthServiceActivityTest {

    @Test
    public void aDayWithoutServicesShowsTheEmptyNote() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            // The token goes in through putPreference under AppConstants.tokenKey before the
            // screen is built.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            HealthServiceActivity activity = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The path is checked first, so an empty note caused by a request never made fails
            // here, with the paths listed.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/health_service_list"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.health_service_empty_detail).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.health_service_aclv_record_list).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void todaysServicesAreListed() throws Exception {
        // Today's date as yyyy-MM-dd, put into the served JSON so the services fall on the current
        // day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The first service has a tip and status 1, the second an empty tip and status 0,
                // each with its own button text, so both row forms are covered.
                return request.getPath().endsWith("/api/health_service_list")
                        ? new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[{\"date\":\"" + today + "\",\"list\":["
                        + "{\"id\":1,\"name\":\"测血糖\",\"button\":\"去记录\",\"tip\":\"买试纸\",\"type\":1,\"status\":1},"
                        + "{\"id\":2,\"name\":\"复诊\",\"button\":\"去预约\",\"tip\":\"\",\"type\":3,\"status\":0}]}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        try {
            AppBackend.point(server.url("/").toString());
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            HealthServiceActivity activity = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView list = activity.findViewById(R.id.health_service_aclv_record_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            // A 1080 by 2000 layout creates the RecyclerView's children; before it, getChildAt has
            // no rows to return.
            list.layout(0, 0, 1080, 2000);
            View first = list.getChildAt(0);
            View second = list.getChildAt(1);
            assertEquals("测血糖", ((TextView) first.findViewById(R.id.name)).getText().toString());
            assertEquals("买试纸", ((TextView) first.findViewById(R.id.tip)).getText().toString());
            assertEquals("去记录", ((TextView) first.findViewById(R.id.button)).getText().toString());
            assertEquals("复诊", ((TextView) second.findViewById(R.id.name)).getText().toString());
            // An empty tip hides its view while the button text still shows.
            assertEquals(View.GONE, second.findViewById(R.id.tip).getVisibility());
            assertEquals("去预约", ((TextView) second.findViewById(R.id.button)).getText().toString());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aDayWhoseServiceListIsNullShowsTheEmptyNote() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/api/health_service_list")
                        ? new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":[{\"date\":\"" + today + "\",\"list\":null}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        try {
            AppBackend.point(server.url("/").toString());
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            HealthServiceActivity activity = Robolectric.buildActivity(HealthServiceActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, activity.findViewById(R.id.health_service_empty_detail).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.health_service_aclv_record_list).getVisibility());
        } finally {
            server.shutdown();
        }
    }
}
