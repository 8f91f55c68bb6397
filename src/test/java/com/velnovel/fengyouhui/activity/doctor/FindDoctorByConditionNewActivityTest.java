/*
 * Drives the department-list banner path end to end. A JumpDispatcher opens a skip bean of type
 * departmentList from a bare activity, and the intent it starts launches
 * FindDoctorByConditionNewActivity. A MockWebServer answers that page's doctor search. The test
 * then checks three things: the search body carried the department id, the title shows the
 * department name, and the laid-out doctor list shows each doctor's name and picture-consult
 * price.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.bean.homebean.BaseSkipBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The doctors of a department as a banner opens them (the department's id as text): asked for and listed. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorByConditionNewActivityTest {

    @Test
    public void aBannerToADepartmentListsItsDoctors() throws Exception {
        MockWebServer server = new MockWebServer();
        // A thread-safe list is needed because the dispatcher appends to it from the server's
        // thread while the test thread reads it.
        List<String> searches = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the search path is answered; any other request gets a 404, so a request to
                // an unexpected path cannot feed the page.
                if (!request.getPath().equals("/api/search_doctors")) return new MockResponse().setResponseCode(404);
                searches.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"status\":200,\"data\":[{\"id\":12,\"name\":\"王医生\",\"twPrice\":0},"
                        + "{\"id\":13,\"name\":\"李医生\",\"twPrice\":20}]}");
            }
        });
        server.start();
        // Points the app's domain key at the mock server and reloads the config, so the page's
        // requests reach this dispatcher.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSkipBean banner = new BaseSkipBean();
        banner.setType("departmentList");
        banner.setArg_1("5");
        banner.setArg_2("心内科");
        new JumpDispatcher().openSkipBean(home, banner, "");
        // The intent the dispatcher started from the bare activity; it is replayed below to build
        // the real page.
        Intent next = shadowOf(home).getNextStartedActivity();

        FindDoctorByConditionNewActivity page = Robolectric.buildActivity(FindDoctorByConditionNewActivity.class, next).setup().get();
        // Runs at least 10 passes and at most 40, each sleeping 50 ms and draining the main
        // looper. If a search is recorded at pass 3, the loop still runs to pass 10, giving the
        // response time to reach the list.
        for (int i = 0; i < 40 && (searches.isEmpty() || i < 10); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        assertTrue(searches.toString(), searches.get(0).contains("\"standardDepartmentId\":\"5\""));
        assertEquals("心内科", ((TextView) page.findViewById(R.id.tv_center_jp)).getText().toString());
        View list = page.findViewById(R.id.list_doctor);
        // An exact 480 by 1600 size makes the list lay out its rows, so they can be read by view
        // id.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(List.of("王医生", "李医生"), DoctorIndexActivityTest.texts(list, R.id.doctor_item_name_tv));
        // A price of 0 is expected as the free label, and 20 as the amount label.
        assertEquals(List.of("图文:免费", "图文:20元"), DoctorIndexActivityTest.texts(list, R.id.doctor_item_tuwen_price_tv));
    }
}
