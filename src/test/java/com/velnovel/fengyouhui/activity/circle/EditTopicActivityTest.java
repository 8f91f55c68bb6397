/*
 * Runs the topic editor against a MockWebServer. submitEdit queues one answer and points the app
 * at the server. It then opens the editor with topic 31, checks that the old text is shown,
 * replaces it, submits, and checks that the request went to /api/edit_topic. The first two tests
 * differ only in that answer. The third serves the topic's picture as a chunked body that
 * disconnects partway through, and expects the submit to be refused with a toast while the editor
 * stays open.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/** A topic's editor, opened from the topic page with the topic: a saved edit closes it, a refused one stays with the reason. */
@RunWith(RobolectricTestRunner.class)
public class EditTopicActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private EditTopicActivity submitEdit(String answer) throws Exception {
        // Only one answer is queued, so only the first request the editor sends gets a reply.
        server.enqueue(new MockResponse().setBody(answer));
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        TopicBean topic = new TopicBean();
        topic.setId("31");
        topic.setContent("旧内容");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTopicActivity.class).putExtra("topicBean", topic);
        EditTopicActivity activity = Robolectric.buildActivity(EditTopicActivity.class, intent).setup().get();
        EditText content = activity.findViewById(R.id.et_topic_content);
        // The editor must show the content from the TopicBean extra before it is replaced.
        assertEquals("旧内容", content.getText().toString());
        content.setText("新内容");
        activity.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // takeRequest returns the first recorded request, so the edit must be the editor's first
        // call to the server.
        assertEquals("/api/edit_topic", server.takeRequest().getPath());
        return activity;
    }

    @Test
    public void savingTheTextOnlyEditClosesTheEditor() throws Exception {
        // An empty result_info with status 200 is enough for the edit to count as saved.
        assertTrue(submitEdit("{\"result_status\":\"200\",\"result_info\":{}}").isFinishing());
    }

    @Test
    public void aRefusedEditStaysOpenWithTheReason() throws Exception {
        // Status 400 carries the error_msg that the toast must show word for word.
        EditTopicActivity activity = submitEdit("{\"result_status\":\"400\",\"result_info\":{\"error_msg\":\"话题已关闭\"}}");
        assertEquals("话题已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPictureWhoseDownloadBrokeOffIsNotSentAsTheTopicsPicture() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/topic.png".equals(request.getPath())) {
                    // 8192 zero bytes in 1024-byte chunks, eight chunks in all. The socket drops
                    // while the body is being sent, so the download never completes.
                    return new MockResponse().setChunkedBody(new Buffer().write(new byte[8192]), 1024)
                            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                // Every other path, the edit call included, gets a success answer, so any refusal
                // must come from the picture.
                return new MockResponse().setBody("{\"result_status\":\"200\",\"result_info\":{}}");
            }
        });
        server.start();
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", server.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        TopicBean topic = new TopicBean();
        topic.setId("31");
        topic.setContent("旧内容");
        // The picture URL points at this server, so opening the editor starts the download that
        // breaks.
        topic.setImg(server.url("/topic.png").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTopicActivity.class).putExtra("topicBean", topic);
        EditTopicActivity activity = Robolectric.buildActivity(EditTopicActivity.class, intent).setup().get();
        // The first pumping lets the broken download run its course before submit is pressed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The editor must answer with this exact toast and not finish.
        assertEquals("图片加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
