/*
 * Opens the department introduction with commonId 7 and depDetailId 3, the extras its caller
 * passes. The first test uses the Backend to check which request goes out first and that back
 * closes the screen. The second test uses a TestServer with fixed answers. It checks the five tabs
 * built from the department answer, then goes from the first tab to each list tab in turn and
 * checks the request and the rows shown. A TestServer is stopped in a finally block and the
 * Backend in the @After method, so every test releases its server.
 */
package com.velnovel.fengyouhui.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import backend.Backend;

/**
 * A department's introduction as its page opens it (commonId and depDetailId): it asks for the department; back closes
 * it; the answer's department fills the tabs: its introduction, and its pictures, videos and news, each tab tapped
 * straight from the first.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailIntroductionActivityTest {
    /**
     * Only the first test starts this Backend; stop() in tearDown still runs after the second
     * test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void asksForTheDepartmentAndBackClosesIt() throws Exception {
        // Storing the started Backend's address as the domain and then reloading the domain names
        // must happen before the activity is built, or its first request would go to the old
        // domain.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // The cast to Serializable makes Java choose the putExtra(String, Serializable) overload,
        // so depDetailId is stored as a Serializable Integer rather than through the int overload.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailIntroductionActivity.class)
                .putExtra("commonId", 7).putExtra("depDetailId", (java.io.Serializable) 3);
        DepartmentDetailIntroductionActivity page =
                Robolectric.buildActivity(DepartmentDetailIntroductionActivity.class, intent).setup().get();
        // This wait ends as soon as the Backend has recorded any request path, or after twenty 50
        // ms rounds if none arrives.
        for (int i = 0; i < 20 && backend.paths().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 0 is the first request the Backend recorded, so the department query must come
        // before any other call.
        assertEquals("/api/query_common_item", backend.paths().get(0));
        // The back view's id comes from the com.dratezo.call R class, not from the app's own R.
        page.findViewById(com.dratezo.call.R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Each list tab is reached by tapping the first tab and then the target tab, so every tab
     * switch starts from the same place.
     */
    @Test
    public void theAnswerBuildsTheTabsAndEachListTabTappedFromTheFirstListsItsRows() throws Exception {
        // The department answer carries depDetailId 3 and the introduction text that tab 0 must
        // show. Each of the three list answers has exactly two rows, which the row-count check in
        // the loop relies on.
        TestServer server = new TestServer()
                .answer("/api/query_common_item", "{\"result_status\":\"SUCCESS\",\"result_info\":{\"department\":"
                        + "{\"depDetailId\":3,\"name\":\"心内科\",\"introduce\":\"专治心病\",\"honor\":\"省重点专科\"}}}")
                .answer("/api/department_shows", "{\"result_status\":\"SUCCESS\",\"result_info\":[{\"id\":\"1\",\"url\":\"a.jpg\"},{\"id\":\"2\",\"url\":\"b.jpg\"}]}")
                .answer("/api/department_videos", "{\"result_status\":\"SUCCESS\",\"result_info\":["
                        + "{\"id\":\"1\",\"title\":\"查房实录\",\"url\":\"a.mp4\"},{\"id\":\"2\",\"title\":\"术后康复\",\"url\":\"b.mp4\"}]}")
                .answer("/api/department_news", "{\"result_status\":\"SUCCESS\",\"result_info\":["
                        + "{\"id\":1,\"title\":\"义诊进社区\",\"createTime\":\"2024-05-01\"},{\"id\":2,\"title\":\"新技术开展\",\"createTime\":\"2024-06-01\"}]}")
                .start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailIntroductionActivity.class)
                    .putExtra("commonId", 7).putExtra("depDetailId", (java.io.Serializable) 3);
            DepartmentDetailIntroductionActivity page =
                    Robolectric.buildActivity(DepartmentDetailIntroductionActivity.class, intent).setup().visible().get();
            // This blocks until the department query has been requested, so the tabs built from
            // its answer are there before they are inspected.
            server.waitFor("/api/query_common_item");
            SlidingTabLayout tabs = page.findViewById(com.dratezo.call.R.id.tab_layout);
            ViewPager pager = page.findViewById(com.dratezo.call.R.id.view_pager);
            // Five tabs are expected, and index 4 must be the news tab.
            assertEquals(5, tabs.getTabCount());
            assertEquals("科室新闻", tabs.getTitleView(4).getText().toString());
            // The pager's child 0 is the introduction page, filled from the answer's introduce
            // field.
            assertEquals("专治心病", ((TextView) pager.getChildAt(0).findViewById(com.dratezo.call.R.id.tv_content)).getText().toString());
            // The three arrays line up by index: tab 2 goes with shows, tab 3 with videos, and tab
            // 4 with news. Each tab has its own request path, list view and row text view.
            String[] paths = {"/api/department_shows", "/api/department_videos", "/api/department_news"};
            int[] lists = {R.id.rv_department_show, R.id.rv_department_video, R.id.rv_department_news};
            int[] texts = {R.id.iv_image, R.id.title, R.id.tv_title};
            // The picture rows are read through iv_image and are expected to give no texts. The
            // video and news rows must show their two titles in answer order.
            List<List<String>> shown = List.of(List.of(), List.of("查房实录", "术后康复"), List.of("义诊进社区", "新技术开展"));
            // Tab 1 is not visited. For tab 4 the index is tab - 2 = 2, which selects
            // /api/department_news, rv_department_news, tv_title and the two news titles.
            for (int tab = 2; tab <= 4; tab++) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
                // The text returned for the tab's request must carry the department id from the
                // answer, as an ...Id=3 parameter.
                assertTrue(server.waitFor(paths[tab - 2]).contains("Id=3"));
                RecyclerView list = pager.findViewById(lists[tab - 2]);
                assertEquals(shown.get(tab - 2), TestServer.rowTexts(list, texts[tab - 2]));
                // The list must hold exactly two row views, one for each row in that tab's answer.
                assertEquals(2, list.getChildCount());
            }
        } finally {
            // Stopping the TestServer in finally releases it even when an assertion fails inside
            // the loop.
            server.stop();
        }
    }
}
