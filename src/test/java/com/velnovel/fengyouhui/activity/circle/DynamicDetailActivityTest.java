/*
 * Runs the post page opened with article_id "15". Against the stub backend it checks the circle
 * name, plus the author and view count in the comment list's header. Against TestServer it types a
 * comment into the popup box and checks the form sent to /api/comment_publish. It also drags the
 * SpringView up twice and expects the second pull to send nothing after an empty page. The
 * comments are asked for only after the post detail, so the TestServer tests wait for
 * /api/article_detail before acting.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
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
import java.time.Duration;

import backend.Backend;

/** A post, opened from my points with its article id: its circle, author and views, then its comments; a member comments from its box. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheCircleTheAuthorAndTheViews() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                .putExtra("article_id", "15");
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            // idleFor advances the looper's clock by 100 ms each round, 2 seconds in all, so that
            // delayed work such as the comment request 900 ms after the post can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Reaching the comment list shows that the delayed step has run.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/comment_list"));
        assertEquals("糖友圈", ((TextView) activity.findViewById(R.id.id_7f090b33)).getText().toString());
        ListView comments = activity.findViewById(R.id.tv_spell_user_tip);
        // Row 0 of the comment list is the post's header, carrying the author and the view count.
        View header = comments.getAdapter().getView(0, null, comments);
        assertEquals("张医生", ((TextView) header.findViewById(R.id.startHorizontal)).getText().toString());
        // The view count from the stub is shown after the 浏览 prefix: 30 becomes 浏览30.
        assertEquals("浏览30", ((TextView) header.findViewById(R.id.tv_dynamic_view_count)).getText().toString());
    }

    @Test
    public void aCommentTypedInThePostsBoxIsSent() throws Exception {
        TestServer server = new TestServer().answer("/api/comment_publish", "{\"result_status\":\"200\",\"result_info\":{\"id\":\"3\"}}").start();
        try {
            // A token and the login state are both stored so that the comment box treats the
            // reader as a member.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.loginStateKey, true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                    .putExtra("article_id", "15");
            DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
            server.waitFor("/api/article_detail");

            activity.findViewById(R.id.tv_dynamic_comment).performClick();
            // The comment box is a popup window, taken here as the latest one the application has
            // shown.
            View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) box.findViewById(R.id.et_comment_input)).setText("说得好");
            box.findViewById(R.id.tv_send).performClick();
            // waitFor's returned string is checked as the content of the request that was sent.
            String sent = server.waitFor("/api/comment_publish");
            // The comment is sent form-encoded as UTF-8 percent escapes, three per character, so
            // 说得好 becomes nine escapes.
            assertTrue(sent, sent.contains("article_id=15") && sent.contains("comment_content=%E8%AF%B4%E5%BE%97%E5%A5%BD"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEmptyNextPageOfCommentsEndsLoadMore() throws Exception {
        // 20 comments in all: a full first page, then the next page comes back empty
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"comment_id\":\"").append(i).append("\",\"user_name\":\"糖友").append(i)
                    .append("\",\"comment_content\":\"好\",\"comment_time\":\"1700000000000\"}");
        }
        // A comment_count of 20 matching 20 rows makes the first page look full, so a pull for
        // more is still allowed.
        TestServer server = new TestServer().answer("/api/comment_list",
                "{\"result_status\":\"200\",\"result_info\":{\"comment_count\":20,\"comment_list\":[" + rows + "]}}").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                    .putExtra("article_id", "15");
            DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
            server.waitFor("/api/article_detail");
            // the comments are asked for 900 ms after the post is shown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The first comment page must have been asked for before its answer is swapped for an
            // empty one.
            server.waitFor("/api/comment_list");
            // From now on the comment list answers with no rows, as though all 20 had been shown.
            server.answer("/api/comment_list", "{\"result_status\":\"200\",\"result_info\":{\"comment_count\":20,\"comment_list\":[]}}");
            SpringView spring = activity.findViewById(R.id.hpplay_cusre_view_back);
            for (int i = 0; i < 2; i++) {
                // at the end of the comments, pull them up past the footer and let go
                spring.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
                spring.layout(0, 0, 1080, spring.getMeasuredHeight());
                long t = SystemClock.uptimeMillis();
                // Down at y 600, moves to 300 and then to -300, then release: a 900 px drag upward
                // in 30 ms of event time.
                spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 600, 0));
                spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 300, 0));
                spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, -300, 0));
                spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, -300, 0));
                TestServer.settle();
                TestServer.settle();
            }
            // Two in all: the first page plus one load-more request. The second pull, after the
            // empty page, must send nothing.
            assertEquals(server.requests.toString(), 2, server.count("/api/comment_list"));
        } finally {
            server.stop();
        }
    }
}
