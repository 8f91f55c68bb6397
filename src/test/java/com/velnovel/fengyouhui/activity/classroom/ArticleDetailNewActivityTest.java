/*
 * Tests ArticleDetailNewActivity opened with article_id 15, once against the JSON-file backend and
 * once against a TestServer with a scripted /api/article_detail answer. The article's own post is
 * the first row of recommend_listview, and the recommended posts follow it. Author, likes and
 * titles are all read from that ListView.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/** An article, opened with its id as the classroom's recommendations open it: its author and its likes. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailNewActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheAuthorAndTheLikes() throws Exception {
        // The backend's value is written to MMKV before AppStaticConfig loads the domains, so the
        // screen built next sends its requests there.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailNewActivity.class)
                .putExtra("article_id", "15");
        ArticleDetailNewActivity activity = Robolectric.buildActivity(ArticleDetailNewActivity.class, intent).setup().get();
        // Lets about one second pass in 50 ms steps, idling the main looper so the article_detail
        // callback can run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/article_detail"));
        ListView list = activity.findViewById(R.id.recommend_listview);
        // Position 0 is the article header; getView builds it directly, so no layout pass is
        // needed.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("张医生", ((TextView) header.findViewById(R.id.name_text)).getText().toString());
        assertEquals("8", ((TextView) header.findViewById(R.id.like_count)).getText().toString());
    }

    @Test
    public void titlesThePostWithItsTopicAndListsTheRecommendedPosts() throws Exception {
        // The scripted article has the topic 控糖 and two recommended posts, and only the first of
        // them has a circle name.
        TestServer server = new TestServer().answer("/api/article_detail", "{\"result_status\":\"200\",\"result_info\":{"
                + "\"dynamic_detail\":{\"dynamic_id\":\"15\",\"user_name\":\"张医生\",\"dynamic_title\":\"今日打卡\",\"topic_name\":\"控糖\","
                + "\"recommedList\":[{\"dynamic_id\":\"16\",\"dynamic_title\":\"早餐\",\"view_num\":\"5\",\"circle_name\":\"糖友圈\"},"
                + "{\"dynamic_id\":\"17\",\"dynamic_title\":\"运动\",\"view_num\":\"9\"}]},\"article\":{\"article_id\":\"15\"}}}").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailNewActivity.class)
                    .putExtra("article_id", "15");
            ArticleDetailNewActivity activity = Robolectric.buildActivity(ArticleDetailNewActivity.class, intent).setup().get();
            server.waitFor("/api/article_detail");
            ListView list = activity.findViewById(R.id.recommend_listview);
            // The article's title is prefixed with its topic in # signs, while recommended titles
            // are shown unchanged.
            assertEquals(Arrays.asList("#控糖#今日打卡", "早餐", "运动"), TestServer.rowTexts(list, R.id.title_text));
            // Only the two recommended rows carry tv_Circle_num, each showing view_num followed by
            // 人浏览, including the row without circle_name.
            assertEquals(Arrays.asList("5人浏览", "9人浏览"), TestServer.rowTexts(list, R.id.tv_Circle_num));
        } finally {
            server.stop();
        }
    }
}
