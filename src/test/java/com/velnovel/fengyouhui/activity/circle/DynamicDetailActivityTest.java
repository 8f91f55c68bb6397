package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/comment_list"));
        assertEquals("糖友圈", ((TextView) activity.findViewById(R.id.id_7f090b33)).getText().toString());
        ListView comments = activity.findViewById(R.id.tv_spell_user_tip);
        View header = comments.getAdapter().getView(0, null, comments);
        assertEquals("张医生", ((TextView) header.findViewById(R.id.startHorizontal)).getText().toString());
        assertEquals("浏览30", ((TextView) header.findViewById(R.id.id_7f090b11)).getText().toString());
    }

    @Test
    public void aCommentTypedInThePostsBoxIsSent() throws Exception {
        TestServer server = new TestServer().answer("/api/comment_publish", "{\"result_status\":\"200\",\"result_info\":{\"id\":\"3\"}}").start();
        try {
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.loginStateKey, true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
                    .putExtra("article_id", "15");
            DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
            server.waitFor("/api/article_detail");

            activity.findViewById(R.id.id_7f090ec3).performClick();
            View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) box.findViewById(R.id.et_comment_input)).setText("说得好");
            box.findViewById(R.id.tv_send).performClick();
            String sent = server.waitFor("/api/comment_publish");
            assertTrue(sent, sent.contains("article_id=15") && sent.contains("comment_content=%E8%AF%B4%E5%BE%97%E5%A5%BD"));
        } finally {
            server.stop();
        }
    }
}
