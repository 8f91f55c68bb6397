/*
 * Tests TopicDetailActivity opened with topicId 31. One test uses the JSON-file backend for the
 * header counts and following. The others use a TestServer serving CircleDetailActivityTest.POSTS
 * for the post rows and likes. The first test builds the header itself by asking the ListView
 * adapter for position 1. Tests that follow or like store a token and a login flag before the
 * screen opens.
 */
package com.velnovel.fengyouhui.activity.circle;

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
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import backend.Backend;

/** A topic's page, opened with its id as the topic lists open it: its counts and starter; a member follows it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Lets about one second pass in 50 ms steps, idling the main looper each time so network
     * callbacks reach the views.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheTopicAndAMemberFollowsIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.loginStateKey, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", "31");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/topic_dynamic_list"));
        ListView list = activity.findViewById(R.id.listview);
        // Position 1 of the adapter holds the topic header with the counts and follow button;
        // getView builds it directly, with no convert view to reuse.
        View header = list.getAdapter().getView(1, null, list);
        assertEquals("2条动态", ((TextView) header.findViewById(R.id.tv_topic_num)).getText().toString());
        assertEquals("发起人：老王", ((TextView) header.findViewById(R.id.tv_topic_user_name)).getText().toString());
        TextView follow = header.findViewById(R.id.topic_focus);
        assertEquals("关注", follow.getText().toString());

        // Following is checked two ways after settling: by the request path and by the texts of
        // this same header view.
        follow.performClick();
        settle();
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/topic_attention"));
        assertEquals("已关注", follow.getText().toString());
        assertEquals("10人关注", ((TextView) header.findViewById(R.id.tv_topic_attention_num)).getText().toString());
    }

    @Test
    public void listsTheTopicsPostsUnderItsTitle() throws Exception {
        // POSTS is shared with CircleDetailActivityTest, so both screens are checked against the
        // same two posts.
        TestServer server = new TestServer().answer("/api/topic_dynamic_list", CircleDetailActivityTest.POSTS).start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", "31");
            TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
            server.waitFor("/api/topic_dynamic_list");
            ListView list = activity.findViewById(R.id.listview);
            // Names come in server order; tv_title comes from the com.dratezo.call R class, and
            // each post title is prefixed with its topic in # signs.
            assertEquals(Arrays.asList("老王", "小李"), TestServer.rowTexts(list, R.id.tv_name));
            assertEquals(Arrays.asList("#控糖#今天血糖很稳", "早餐吃什么"), TestServer.rowTexts(list, com.dratezo.call.R.id.tv_title));
            assertEquals("#控糖打卡#", ((TextView) list.findViewById(R.id.tv_topic_title)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void twoQuickTapsOnAPostsLikeSendOneLike() throws Exception {
        TestServer server = new TestServer().answer("/api/topic_dynamic_list", CircleDetailActivityTest.POSTS)
                .answer("/api/like_article", "{\"result_status\":\"200\"}").start();
        try {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.loginStateKey, true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", "31");
            TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
            server.waitFor("/api/topic_dynamic_list");
            ListView list = activity.findViewById(R.id.listview);
            // The result is discarded; the call is made before ll_like is looked up, and
            // findViewById can only find that view in rows that exist.
            TestServer.rowTexts(list, R.id.tv_like_count);

            View like = list.findViewById(R.id.ll_like);
            // Two taps with no settling between them must send a single like_article request.
            like.performClick();
            like.performClick();
            server.waitFor("/api/like_article");
            TestServer.settle();
            assertEquals(1, server.count("/api/like_article"));
            // The first row shows 1 once the single like is counted.
            assertEquals("1", TestServer.rowTexts(list, R.id.tv_like_count).get(0));
        } finally {
            server.stop();
        }
    }
}
