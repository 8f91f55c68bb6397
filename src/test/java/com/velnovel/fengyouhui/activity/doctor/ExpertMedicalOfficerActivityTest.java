/*
 * Drives ExpertMedicalOfficerActivity against the Backend and two dispatching mock servers. On
 * start the page is expected to request its categories and user info; the tests check those
 * requests, the doctor list shown when the categories answer has no banners, and that a sort tab
 * of the filter view stays unselected while no conditions have arrived. Row texts are read with
 * DoctorIndexActivityTest.texts after laying the RecyclerView out.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.views.ExpertOfficerFilterView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The famous-experts page as the home entries open it: it asks for its classes and the search conditions; with no
 * banner it lists the famous doctors below the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertMedicalOfficerActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void asksForItsClassesAndTellsWhenTheyCannotBeHad() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Robolectric.buildActivity(ExpertMedicalOfficerActivity.class).setup().get();
        // Polls until any toast appears, at most 40 passes of 50 ms.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recorded paths go into the failure message, so a missing request shows what was sent
        // instead.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/fetch_categories"));
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/fetch_user_info"));
        // With the Backend's answers the page is expected to end on the network-error toast.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutBannersItListsTheFamousDoctors() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // RecordedRequest paths include any query string, so startsWith lets the
                // categories request carry one, while equals requires search_doctors to come
                // without one.
                if (request.getPath().startsWith("/api/fetch_categories")) {
                    // Every list in the categories answer is empty, banners included.
                    return new MockResponse().setBody("{\"status\":200,\"data\":{\"allRecommendDepartments\":[],\"banners\":[],"
                            + "\"recommendTags\":[],\"recommendFamousList\":[]}}");
                }
                if (request.getPath().equals("/api/search_doctors")) {
                    // hospitalLevel 1 and 4 are expected to show as 三甲 and 二甲; the second doctor's
                    // empty feedback must still leave its row in the list.
                    return new MockResponse().setBody("{\"status\":200,\"data\":[{\"id\":12,\"name\":\"王医生\",\"feedback\":\"98%\",\"hospitalLevel\":1},"
                            + "{\"id\":13,\"name\":\"李医生\",\"feedback\":\"\",\"hospitalLevel\":4}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        ExpertMedicalOfficerActivity page = Robolectric.buildActivity(ExpertMedicalOfficerActivity.class).setup().get();
        RecyclerView doctors = page.findViewById(R.id.rv_item_waterfall);
        // Up to 60 passes, about three seconds, until the adapter holds both doctors.
        for (int i = 0; i < 60 && (doctors.getAdapter() == null || doctors.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        // Exact specs give the RecyclerView room to bind both rows before texts reads them.
        doctors.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        doctors.layout(0, 0, 480, 1600);
        assertEquals(List.of("王医生", "李医生"), DoctorIndexActivityTest.texts(doctors, R.id.tv_doctor_name));
        assertEquals(List.of("三甲", "二甲"), DoctorIndexActivityTest.texts(doctors, R.id.tv_doctor_level));
    }

    @Test
    public void aSortTabTappedBeforeTheConditionsArriveOpensNothing() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets a 404, so no categories or conditions ever arrive.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        ExpertMedicalOfficerActivity page = Robolectric.buildActivity(ExpertMedicalOfficerActivity.class).setup().get();
        // Half a second for the start requests to be answered before the tab is tapped.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        ExpertOfficerFilterView filters = page.findViewById(R.id.filter_view);
        // compositiveOrder is read straight from the filter view's field; after the tap and an
        // idle it must still be unselected.
        filters.compositiveOrder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filters.compositiveOrder.isSelected());
    }
}
