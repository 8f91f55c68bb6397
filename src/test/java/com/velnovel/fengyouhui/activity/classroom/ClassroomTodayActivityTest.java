/*
 * Tests the disease classroom's two tabs. One test checks pager and tab state without a server.
 * The other two use TestServer, which answers set paths, records requests and can wait for a path.
 * Each server test starts the server, builds the activity, waits for the tab's request, then reads
 * row texts through TestServer.rowTexts. The server is stopped in finally because it is a local,
 * not a field. The load-more test swaps the recommend answer for an error partway through, so each
 * later request sees the new answer.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The disease classroom, opened from the old home page: it opens on knowledge, lists both tabs, and a member's subscription button opens the manager. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTodayActivityTest {

    @Test
    public void opensOnKnowledgeAndSubscriptionsOpenTheManager() {
        // A token is stored first; the subscription button only opens the manager for a signed-in
        // member.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        ClassroomTodayActivity activity = Robolectric.buildActivity(ClassroomTodayActivity.class).setup().get();
        // A single idle() is enough here because nothing waits on the network.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager starts on item 1, the knowledge tab, whose label then has the selected colour
        // #3F54D4.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(Color.parseColor("#3F54D4"),
                ((TextView) activity.findViewById(R.id.classroom_today_tab_2)).getCurrentTextColor());

        activity.findViewById(R.id.classroom_today_tab_1).performClick();
        // Tab 1 maps to pager item 0, the recommended articles.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        activity.findViewById(R.id.layout_subscription).performClick();
        assertEquals(SubscriptionManagerAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheKnowledgeGroupsAndTheRecommendedArticles() throws Exception {
        // Both answers use result_status "200" as a string; the knowledge groups are 饮食 with two
        // items and 运动 with one.
        TestServer server = new TestServer()
                .answer("/api/classroom_knowledge", "{\"result_status\":\"200\",\"result_info\":["
                        + "{\"id\":\"1\",\"name\":\"饮食\",\"knowledgeList\":[{\"title\":\"少吃海鲜\",\"url\":\"u\"},{\"title\":\"多喝水\",\"url\":\"u\"}]},"
                        + "{\"id\":\"2\",\"name\":\"运动\",\"knowledgeList\":[{\"title\":\"快走\",\"url\":\"u\"}]}]}")
                .answer("/api/classroom_recommend", "{\"result_status\":\"200\",\"result_info\":{\"articlelist\":["
                        + "{\"article_id\":\"1\",\"article_title\":\"降尿酸\",\"tag_name\":\"饮食\",\"view_num\":\"30\"},"
                        + "{\"article_id\":\"2\",\"article_title\":\"低嘌呤饮食\",\"view_num\":\"12\"}],"
                        + "\"knowledge_list\":[{\"title\":\"少吃海鲜\",\"url\":\"u\"},{\"title\":\"多喝水\",\"url\":\"u\"}]}}")
                .start();
        try {
            ClassroomTodayActivity activity = Robolectric.buildActivity(ClassroomTodayActivity.class).setup().get();
            // The knowledge tab loads on open, so its request is awaited without any tap.
            server.waitFor("/api/classroom_knowledge");
            ViewGroup groups = activity.findViewById(R.id.rv_class_knowledge);
            assertEquals(Arrays.asList("饮食", "运动"), TestServer.rowTexts(groups, R.id.tv_knowledge_group_title));
            // The first group's grid holds its own two item titles, read from that group's row
            // only.
            assertEquals(Arrays.asList("少吃海鲜", "多喝水"), TestServer.rowTexts((ViewGroup) groups.getChildAt(0).findViewById(R.id.gv_knowledge_group), R.id.tv_knowledge_title));

            // Recommended articles load only once tab 1 is selected, so the second request is
            // awaited after the click.
            activity.findViewById(R.id.classroom_today_tab_1).performClick();
            server.waitFor("/api/classroom_recommend");
            ViewGroup articles = activity.findViewById(R.id.x_list_view);
            assertEquals(Arrays.asList("降尿酸", "低嘌呤饮食"), TestServer.rowTexts(articles, R.id.tv_title));
            // The info line joins the tag name and 阅读 plus view_num with four spaces; an article
            // without tag_name shows only 阅读12.
            assertEquals(Arrays.asList("饮食    阅读30", "阅读12"), TestServer.rowTexts(articles, R.id.clip_coupon_order_price));
            // The first ll_content found in the list has two children, as many as the
            // knowledge_list entries in the answer.
            assertEquals(2, ((LinearLayout) articles.findViewById(R.id.ll_content)).getChildCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        StringBuilder page = new StringBuilder();
        // Builds exactly 20 articles, ids 1 to 20, so the first answer fills a page and the footer
        // offers to load more.
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"article_id\":\"").append(i).append("\",\"article_title\":\"文章").append(i).append("\"}");
        }
        TestServer server = new TestServer()
                .answer("/api/classroom_recommend", "{\"result_status\":\"200\",\"result_info\":{\"articlelist\":[" + page + "]}}")
                .start();
        try {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            ClassroomTodayActivity activity = Robolectric.buildActivity(ClassroomTodayActivity.class).setup().get();
            activity.findViewById(R.id.classroom_today_tab_1).performClick();
            server.waitFor("/api/classroom_recommend");
            XListView list = activity.findViewById(R.id.x_list_view);
            // the footer is the adapter's last row; its first child is the "查看更多" hint
            server.answer("/api/classroom_recommend", "{\"result_status\":\"500\",\"result_info\":{\"error_msg\":\"服务器忙\"}}");
            ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
            // After the failed second request, the list must have left its loading state, or the
            // second tap would be ignored.
            TestServer.settle();
            assertFalse(list.isLoadingMore());
            ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
            TestServer.settle();
            // The trailing space keeps only recorded entries for this exact path, which expects
            // each entry to be the path, a space and its request data.
            List<String> asked = server.requests.stream().filter(r -> r.startsWith("/api/classroom_recommend ")).collect(Collectors.toList());
            // Three requests: the first page, the failed load-more and the retry. Both later ones
            // carry page_index=20, the count of articles already shown, so the failure did not
            // advance the index.
            assertEquals(3, asked.size());
            assertTrue(asked.get(1), asked.get(1).contains("page_index=20"));
            assertTrue(asked.get(2), asked.get(2).contains("page_index=20"));
        } finally {
            server.stop();
        }
    }
}
