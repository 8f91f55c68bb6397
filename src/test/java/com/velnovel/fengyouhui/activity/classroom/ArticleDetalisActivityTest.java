/*
 * Drives the older article page under Robolectric against a MockWebServer whose dispatcher answers
 * by request path. Requests starting with /api/article_comment_list get the comment answer, and
 * every other request gets the article detail. Each test starts the server, stores its base url in
 * MMKV and calls loadDomainNames before building the activity. It then pumps the main looper so
 * that answers arriving off the main thread reach the views before anything is asserted. The one
 * server field is shut down after every test.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older article page, opened from a classification with the article id. Its detail call answers in the older
 * "SUCCESS" form the newer page does not read, so the answer is given here rather than from the shared JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetalisActivityTest {
    /**
     * One server per test instance; JUnit makes a new instance for each test, so each test gets a
     * fresh server and dispatcher.
     */
    private final MockWebServer server = new MockWebServer();

    /**
     * Runs even when an assertion fails, so the server's port is released before the next test
     * starts.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheTitleTheLikesAndTheText() throws Exception {
        // The dispatcher is set before start() so that no request can reach the server without an
        // answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Comment list requests get a successful answer whose result_info is empty, so
                // this test sees only the article header and no comment rows.
                if (request.getPath().startsWith("/api/article_comment_list")) {
                    return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":{}}");
                }
                // Any other path, the detail call included, gets one article with zan_num 6 and a
                // paragraph of HTML as its content.
                return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":{\"zan_flag\":true,"
                        + "\"article_info\":{\"article_title\":\"痛风饮食\",\"zan_num\":6,\"article_content\":\"<p>少喝汤</p>\"}}}");
            }
        });
        server.start();
        // The base url goes into MMKV before loadDomainNames runs, so the activity's calls are
        // aimed at this server rather than at a real host.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetalisActivity.class)
                .putExtra("article_id", 15);
        ArticleDetalisActivity activity = Robolectric.buildActivity(ArticleDetalisActivity.class, intent).setup().get();
        // Twenty rounds of a 50 ms sleep followed by idle() give roughly one second for the
        // network threads to answer and for their posted callbacks to run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("6", ((TextView) activity.findViewById(R.id.zan_num)).getText().toString());
        ListView list = activity.findViewById(R.id.mLv);
        // The article title and web view are read from the row at adapter position 1, built fresh
        // with a null convertView.
        View header = list.getAdapter().getView(1, null, list);
        assertEquals("痛风饮食", ((TextView) header.findViewById(R.id.article_title)).getText().toString());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the test
        // checks the HTML handed to it rather than anything rendered.
        String page = shadowOf((WebView) header.findViewById(R.id.article_content)).getLastLoadDataWithBaseURL().data;
        // The page itself is the failure message, so a mismatch prints what was actually loaded.
        assertTrue(page, page.contains("<p>少喝汤</p>"));
    }

    @Test
    public void listsACommentWhoseTimeIsInMilliseconds() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/article_comment_list")) {
                    // One comment whose create_time is in milliseconds (1473169459000), which is
                    // the case this test is named after.
                    return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":{\"comment_list\":["
                            + "{\"content_info\":\"有用\",\"create_time\":1473169459000,\"wechaname\":\"小王\"}]}}");
                }
                return new MockResponse().setBody("{\"result_status\":\"SUCCESS\",\"result_info\":{\"article_info\":{\"article_title\":\"痛风饮食\"}}}");
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetalisActivity.class)
                .putExtra("article_id", 15);
        ArticleDetalisActivity activity = Robolectric.buildActivity(ArticleDetalisActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.findViewById(R.id.mLv);
        // Position 2 is where this test expects the first comment row, after the rows the article
        // fills.
        TextView content = list.getAdapter().getView(2, null, list).findViewById(R.id.comment_content);
        // A missing comment_content view turns into a failed equality against null instead of a
        // NullPointerException.
        assertEquals("有用", content == null ? null : content.getText().toString());
    }
}
