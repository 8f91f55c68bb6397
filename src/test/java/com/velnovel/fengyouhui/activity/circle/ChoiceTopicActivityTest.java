/*
 * Runs the topic chooser opened with fromFlag "1". open() points the app at the stub backend and
 * pumps the looper until the topic list has answered. A pick from the listed topics, or from the
 * search results after typing, must start EditDynamicActivity with the chosen TopicBean, and
 * assertOpensTheEditorWith checks that. The last test uses a TestServer that answers the topic
 * list with an HTML error page, and it expects the chooser to stay open once that call has been
 * made.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The topic chooser, opened from the community tab to publish: a listed or a searched topic opens the editor with it. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceTopicActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * The backend is started and its address stored before the activity is built, so the request
     * sent during setup goes to it.
     */
    private ChoiceTopicActivity open() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceTopicActivity.class).putExtra("fromFlag", "1");
        ChoiceTopicActivity activity = Robolectric.buildActivity(ChoiceTopicActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Reads the next started activity and the name inside its "topicBean" extra, which must be a
     * TopicBean.
     */
    private void assertOpensTheEditorWith(ChoiceTopicActivity activity, String name) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, ((TopicBean) next.getSerializableExtra("topicBean")).getName());
    }

    @Test
    public void aListedTopicOpensTheEditorWithIt() throws Exception {
        ChoiceTopicActivity activity = open();
        // Only the topic list is requested on opening.
        assertEquals("[/api/topic_list]", backend.paths().toString());
        ((ListView) activity.findViewById(R.id.lv_choice_topic_topic_content)).performItemClick(null, 2, 0);
        assertOpensTheEditorWith(activity, "控糖打卡");
    }

    @Test
    public void aSearchedTopicOpensTheEditorAndCloses() throws Exception {
        ChoiceTopicActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_choice_topic_search)).setText("#控");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView results = activity.findViewById(R.id.lv_choice_topic_topic_search_result);
        // The results list must become visible once the search has answered.
        assertEquals(View.VISIBLE, results.getVisibility());
        // Position 1 of the results is expected to be 控尿酸.
        results.performItemClick(null, 1, 0);
        assertOpensTheEditorWith(activity, "控尿酸");
        // A searched pick also finishes the chooser; the listed pick above is not checked for
        // that.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreadableTopicListLeavesTheChooserOpen() throws Exception {
        // The body cannot be parsed as JSON, so the chooser must cope with a list it cannot read.
        TestServer server = new TestServer().answer("/api/topic_list", "<html>502 Bad Gateway</html>").start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceTopicActivity.class).putExtra("fromFlag", "1");
            ChoiceTopicActivity activity = Robolectric.buildActivity(ChoiceTopicActivity.class, intent).setup().get();
            // The check runs only after the topic list request has reached the server, so the page
            // has had its answer to react to.
            server.waitFor("/api/topic_list");
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
