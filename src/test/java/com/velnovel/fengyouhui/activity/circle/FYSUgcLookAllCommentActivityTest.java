/*
 * Tests FYSUgcLookAllCommentActivity in two ways: against the JSON-file backend for the comment
 * header, and against a TestServer with scripted answers for replying. Both tests open the screen
 * with comment id 4 and post id 9, wait for /api/comment_detail, then read the views. In the reply
 * test the server answers comment_detail with one reply by 小王 and answers reply_comment with a new
 * id. That lets the test follow a reply from a row tap, through the popup, to the request body and
 * the refreshed list.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import backend.Backend;

/** One comment with its replies, opened with the post id and comment id it reads (nothing in the app opens it yet). */
@RunWith(RobolectricTestRunner.class)
public class FYSUgcLookAllCommentActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheCommentItsAuthorAndItsLikes() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSUgcLookAllCommentActivity.class)
                .putExtra("comment_num", 1).putExtra("comment_id", "4").putExtra("ugc_id", "9");
        FYSUgcLookAllCommentActivity activity =
                Robolectric.buildActivity(FYSUgcLookAllCommentActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Opening the screen makes exactly one request, and it is comment_detail.
        assertEquals("[/api/comment_detail]", backend.paths().toString());
        View list = activity.findViewById(R.id.comment_list_view);
        // Lays the list out at a fixed 480 by 4000 pixels so its child views exist and are sized
        // before the lookups below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals("坚持运动", ((TextView) activity.findViewById(R.id.tv_ac_l_comment_content)).getText().toString());
        assertEquals("老李", ((TextView) activity.findViewById(R.id.ugc_author_name)).getText().toString());
        assertEquals("2人赞过", ((TextView) activity.findViewById(R.id.tv_zan_count)).getText().toString());
        assertEquals("+关注", ((TextView) activity.findViewById(R.id.btn_ugc_follow)).getText().toString());
    }

    @Test
    public void aReplySentFromTheListShowsAtTheTopWithItsTime() throws Exception {
        // The scripted detail holds comment 4 with 2 likes and one reply, id 11, from 小王 saying
        // 一起; reply_comment answers with id 12.
        TestServer server = new TestServer()
                .answer("/api/comment_detail", "{\"result_status\":\"200\",\"result_info\":{\"user_id\":5,"
                        + "\"comment\":{\"comment_id\":\"4\",\"user_nickname\":\"老李\",\"comment_content\":\"坚持运动\","
                        + "\"comment_time\":\"0\",\"zan_num\":\"2\"},\"reply\":[{\"reply_id\":11,\"send_user_id\":\"7\","
                        + "\"send_user_name\":\"小王\",\"reply_content\":\"一起\",\"comment_time\":\"0\"}]}}")
                .answer("/api/reply_comment", "{\"result_status\":\"200\",\"result_info\":{\"id\":\"12\"}}")
                .start();
        try {
            // Unlike the first test, this one writes no MMKV domain; the TestServer started above
            // is the only server set up before the screen opens.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "tk");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSUgcLookAllCommentActivity.class)
                    .putExtra("comment_num", 1).putExtra("comment_id", "4").putExtra("ugc_id", "9");
            FYSUgcLookAllCommentActivity activity =
                    Robolectric.buildActivity(FYSUgcLookAllCommentActivity.class, intent).setup().get();
            // waitFor blocks until the path is requested and returns a String that the reply step
            // below searches for form fields.
            server.waitFor("/api/comment_detail");
            ViewGroup list = activity.findViewById(R.id.comment_list_view);
            assertEquals("[一起]", TestServer.rowTexts(list, R.id.reply_content).toString());
            // Clicks every row that has a reply_content view, which here is the single reply from
            // 小王; rows without that view are skipped.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.reply_content) != null) {
                    list.getChildAt(i).performClick();
                }
            }
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) popup.findViewById(R.id.comment_input)).setText("好");
            popup.findViewById(R.id.publish).performClick();
            // The request must carry reply_id=11, the id of the tapped reply, so the reply goes to
            // that reply and not only to the comment.
            assertTrue(server.waitFor("/api/reply_comment").contains("reply_id=11"));

            // The new reply is listed first, its text followed by //@小王: and the quoted reply,
            // with the original reply below it.
            assertEquals("[好//@小王:一起, 一起]", TestServer.rowTexts(list, R.id.reply_content).toString());
            // The new row's time text reads 1分钟前 as soon as the reply is sent.
            assertEquals("1分钟前", TestServer.rowTexts(list, R.id.tv_time).get(0));
        } finally {
            server.stop();
        }
    }
}
