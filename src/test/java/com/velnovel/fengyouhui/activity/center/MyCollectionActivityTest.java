/*
 * Exercises the collections screen: its two-tab pager, the doctor list filled from a paged
 * endpoint, the article list on the second tab, and pull-to-refresh replies that empty either
 * list. The canned-reply tests start a TestServer before building the activity, wait until the
 * relevant path has been requested, then read row texts. The last test uses a MockWebServer whose
 * dispatcher holds the doctor reply until the screen is destroyed and sends every other path to
 * the stub backend. It then checks that the doctor fragment stops requesting. Each server is
 * stopped in a finally block.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dratezo.model_network.http.NetworkClient;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.fragment.classroom.CollectedArticlesFragment;
import com.velnovel.fengyouhui.fragment.classroom.MyDoctorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** "My collections" from the Me tab: collected doctors and collected articles, starting on doctors, the article tab listing the collected ones; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void showsTheDoctorAndArticleTabs() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Exactly two pages, doctors first, and the pager opens on index 0.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("医生", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("文章", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.ImageButton_Back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCollectedDoctorShowsBothItsFeedbackAndItsServeSpeed() throws Exception {
        // The doctor endpoint is answered with a numeric status, while the article endpoint below
        // uses the string "200"; both forms must be accepted.
        TestServer server = new TestServer().answer("/api/query_paged_items", "{\"status\":200,\"data\":{\"records\":["
                + "{\"id\":5,\"name\":\"王医生\",\"feedback\":\"好评98%\",\"serveSpeed\":\"回复快\"}]}}").start();
        try {
            MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            // Rows are read only after the server has seen the request, since the list fills
            // asynchronously.
            server.waitFor("/api/query_paged_items");
            ViewGroup list = activity.findViewById(R.id.rv_my_doctor);
            // feedback must land in tv_share and serveSpeed in tv_reply_speed; a swapped binding
            // fails one of these two lines.
            assertEquals(Arrays.asList("好评98%"), TestServer.rowTexts(list, R.id.tv_share));
            assertEquals(Arrays.asList("回复快"), TestServer.rowTexts(list, R.id.tv_reply_speed));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theArticleTabListsTheCollectedArticles() throws Exception {
        TestServer server = new TestServer().answer("/api/fetch_notices", "{\"status\":\"200\",\"data\":["
                + "{\"articleId\":1,\"title\":\"痛风饮食\",\"author\":\"张医生\",\"viewPv\":30},"
                + "{\"articleId\":2,\"title\":\"运动指南\",\"author\":\"李医生\",\"viewPv\":12}]}").start();
        try {
            MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
            server.waitFor("/api/fetch_notices");
            ViewGroup list = null;
            // The article list reuses the id rv_my_doctor, so it is looked up inside the article
            // fragment's view; a search over the whole activity could hit the doctor page's list
            // first.
            for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof CollectedArticlesFragment) {
                    list = page.getView().findViewById(R.id.rv_my_doctor);
                }
            }
            // Rows appear in the order the server listed them.
            assertEquals(Arrays.asList("痛风饮食", "运动指南"), TestServer.rowTexts(list, R.id.tv_title));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefreshThatFindsNoArticlesEmptiesTheList() throws Exception {
        TestServer server = new TestServer().answer("/api/fetch_notices", "{\"status\":\"200\",\"data\":["
                + "{\"articleId\":1,\"title\":\"痛风饮食\",\"author\":\"张医生\",\"viewPv\":30}]}").start();
        try {
            MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
            server.waitFor("/api/fetch_notices");
            View page = null;
            for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CollectedArticlesFragment) {
                    page = fragment.getView();
                }
            }
            // every article is unfollowed, then the list is pulled down
            server.answer("/api/fetch_notices", "{\"status\":\"200\",\"data\":[]}");
            // a minute later, past the 60 s for which the client keeps a reply
            NetworkClient.getInstance().getOkHttpClient().cache().evictAll();
            ((SpringView) page.findViewById(R.id.my_doctor_list_springview)).callFresh();
            // Waits up to 20 settles for the second request; the extra settle after it lets that
            // reply be applied to the views.
            for (int i = 0; i < 20 && server.count("/api/fetch_notices") < 2; i++) {
                TestServer.settle();
            }
            TestServer.settle();
            // Exactly two requests, so the refresh asked once and did not repeat.
            assertEquals(2, server.count("/api/fetch_notices"));
            assertEquals(Collections.emptyList(), TestServer.rowTexts((ViewGroup) page.findViewById(R.id.rv_my_doctor), R.id.tv_title));
            // The empty placeholder must appear, not only an empty list.
            assertEquals(View.VISIBLE, page.findViewById(R.id.scroll_no_content).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefreshThatFindsNoDoctorsEmptiesTheList() throws Exception {
        TestServer server = new TestServer().answer("/api/query_paged_items", "{\"status\":200,\"data\":{\"records\":["
                + "{\"id\":5,\"name\":\"王医生\",\"feedback\":\"好评98%\",\"serveSpeed\":\"回复快\"}]}}").start();
        try {
            MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
            server.waitFor("/api/query_paged_items");
            ViewGroup list = activity.findViewById(R.id.rv_my_doctor);
            assertEquals(Arrays.asList("好评98%"), TestServer.rowTexts(list, R.id.tv_share));
            // the doctor is unfollowed, then the list is pulled down
            server.answer("/api/query_paged_items", "{\"status\":200,\"data\":{\"records\":[]}}");
            // a minute later, past the 60 s for which the client keeps a reply
            NetworkClient.getInstance().getOkHttpClient().cache().evictAll();
            ((SpringView) activity.findViewById(R.id.my_doctor_list_springview)).callFresh();
            for (int i = 0; i < 20 && server.count("/api/query_paged_items") < 2; i++) {
                TestServer.settle();
            }
            TestServer.settle();
            assertEquals(2, server.count("/api/query_paged_items"));
            // The same list reference from before the refresh is checked, so its rows must be
            // cleared in place.
            assertEquals(Collections.emptyList(), TestServer.rowTexts(list, R.id.tv_share));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDoctorPageThatComesAfterTheScreenIsLeftIsDropped() throws Exception {
        // The backend's answers, and the followed doctors only once the screen is left.
        Backend backend = new Backend(new File("stubs/backend/json"));
        // asked opens when the doctor request reaches the server; left keeps that reply back until
        // the screen has been destroyed.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/api/query_paged_items")) {
                    asked.countDown();
                    // Waits at most 5 s, so the server thread cannot block forever if the test
                    // fails before releasing it.
                    left.await(5, TimeUnit.SECONDS);
                    return new MockResponse().setBody("{\"status\":\"200\",\"data\":{\"records\":[]}}");
                }
                // Every other path gets the stub backend's canned answer.
                return backend.dispatch(request);
            }
        });
        server.start();
        try {
            AppBackend.point(server.url("/").toString());
            ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class).setup();
            // Confirms the doctor request is in flight before the screen is left.
            assertTrue(asked.await(5, TimeUnit.SECONDS));
            MyDoctorFragment doctors = null;
            for (androidx.fragment.app.Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
                if (page instanceof MyDoctorFragment) {
                    doctors = (MyDoctorFragment) page;
                }
            }
            // Runs the full pause, stop, destroy sequence while the reply is still being held.
            screen.pause().stop().destroy();
            // Releases the held empty reply so it arrives after the destroy.
            left.countDown();
            for (int i = 0; i < 20 && doctors.isRequesting(); i++) {
                TestServer.settle();
            }
            // The fragment must leave its requesting state even though the reply came after the
            // screen was gone.
            assertFalse(doctors.isRequesting());
        } finally {
            server.shutdown();
        }
    }
}
