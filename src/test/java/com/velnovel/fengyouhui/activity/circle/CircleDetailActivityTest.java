/*
 * Runs the circle page opened with circle_id "21". Against the stub backend it checks the title,
 * the joined label and the circle items in the list header. Against TestServer answers it checks
 * the post rows and the load-more footer. Rows are built directly with the adapter's getView, so
 * the list is never laid out. The last test serves a full first page of 20 posts and then an empty
 * page, clicks the footer twice, and expects one more request only, so an empty page must stop
 * further loads.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Arrays;

import backend.Backend;

/** A circle's page, opened with its id as the circle list opens it: its name, joined state, items and posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheCircleAndAnItemOpensItsDetails() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("circle_id", "21");
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // contains rather than equality, because the page makes other calls as well; the recorded
        // paths are shown on failure.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/circle_dynamic_list"));
        assertEquals("糖友圈", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_dynamic_list);
        // Adapter position 1 is expected to hold the circle's header with its join label and
        // items.
        View header = list.getAdapter().getView(1, null, list);
        assertEquals("已加入", ((TextView) header.findViewById(R.id.tv_join)).getText().toString());

        LinearLayout items = header.findViewById(R.id.ll_item_container);
        // The stub circle has a single item, so the container holds one child view.
        assertEquals(1, items.getChildCount());
        items.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleItemDetailsActivty.class.getName(), next.getComponent().getClassName());
        // The id travels as an int extra; if it were missing, getIntExtra would return the default
        // 0 and the check would fail.
        assertEquals(7, next.getIntExtra("item_id", 0));
    }

    /**
     * Two posts: the first carries a topic_name and the second has none, which gives the two title
     * forms checked below.
     */
    static final String POSTS = "{\"result_status\":\"200\",\"result_info\":{\"count\":2,\"current_user_id\":\"5\",\"list\":["
            + "{\"dynamic_id\":\"1\",\"user_id\":\"7\",\"user_name\":\"老王\",\"dynamic_title\":\"今天血糖很稳\",\"topic_name\":\"控糖\"},"
            + "{\"dynamic_id\":\"2\",\"user_id\":\"8\",\"user_name\":\"小李\",\"dynamic_title\":\"早餐吃什么\"}]}}";

    @Test
    public void listsTheCirclesPosts() throws Exception {
        TestServer server = new TestServer().answer("/api/circle_dynamic_list", POSTS).start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                    .putExtra("circle_id", "21");
            CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
            server.waitFor("/api/circle_dynamic_list");
            ListView list = activity.findViewById(R.id.lv_dynamic_list);
            // Names appear in the answer's order, one per post row.
            assertEquals(Arrays.asList("老王", "小李"), TestServer.rowTexts(list, R.id.tv_name));
            // The topic name is wrapped in # marks and put before the title: 控糖 plus 今天血糖很稳 gives
            // #控糖#今天血糖很稳. A post with no topic shows its title alone.
            assertEquals(Arrays.asList("#控糖#今天血糖很稳", "早餐吃什么"), TestServer.rowTexts(list, com.dratezo.call.R.id.tv_title));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEmptyNextPageEndsLoadMore() throws Exception {
        // Builds 20 post objects joined by commas: the comma is added only before items 2 to 20,
        // so the JSON array stays valid.
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            posts.append(i > 1 ? "," : "").append("{\"dynamic_id\":\"").append(i).append("\",\"user_id\":\"7\",\"user_name\":\"老王\",\"dynamic_title\":\"帖").append(i).append("\"}");
        }
        // A count of 20 with 20 posts makes the first page look full, so loading more is still
        // offered.
        TestServer server = new TestServer().answer("/api/circle_dynamic_list",
                "{\"result_status\":\"200\",\"result_info\":{\"count\":20,\"current_user_id\":\"5\",\"list\":[" + posts + "]}}").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                    .putExtra("circle_id", "21");
            CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
            server.waitFor("/api/circle_dynamic_list");
            // Requests made so far are captured before the footer clicks, so the final check
            // counts only what the clicks cause.
            long asked = server.count("/api/circle_dynamic_list");
            // the 20 posts are all there are: the next page comes back empty
            server.answer("/api/circle_dynamic_list", "{\"result_status\":\"200\",\"result_info\":{\"count\":20,\"current_user_id\":\"5\",\"list\":[]}}");
            ListView list = activity.findViewById(R.id.lv_dynamic_list);
            // Two clicks: the first fetches the next page and gets it empty, and the second must
            // send nothing.
            for (int i = 0; i < 2; i++) {
                // the footer is the adapter's last row; its first child is the "查看更多" hint
                ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
                TestServer.settle();
            }
            // If setup asked once, the count must end at 2: one request for the first click and
            // none for the second. The recorded requests are shown on failure.
            assertEquals(server.requests.toString(), asked + 1, server.count("/api/circle_dynamic_list"));
        } finally {
            server.stop();
        }
    }
}
