package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dratezo.model_network.http.NetworkClient;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.fragment.classroom.CollectedArticlesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** "My collections" from the Me tab: collected doctors and collected articles, starting on doctors, the article tab listing the collected ones; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void showsTheDoctorAndArticleTabs() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("医生", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("文章", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.ImageButton_Back).performClick();
        assertTrue(activity.isFinishing());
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
            for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof CollectedArticlesFragment) {
                    list = page.getView().findViewById(R.id.rv_my_doctor);
                }
            }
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
            for (int i = 0; i < 20 && server.count("/api/fetch_notices") < 2; i++) {
                TestServer.settle();
            }
            TestServer.settle();
            assertEquals(2, server.count("/api/fetch_notices"));
            assertEquals(Collections.emptyList(), TestServer.rowTexts((ViewGroup) page.findViewById(R.id.rv_my_doctor), R.id.tv_title));
            assertEquals(View.VISIBLE, page.findViewById(R.id.scroll_no_content).getVisibility());
        } finally {
            server.stop();
        }
    }
}
