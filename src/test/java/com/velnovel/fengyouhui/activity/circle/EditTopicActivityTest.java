package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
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

import java.io.File;

import backend.Backend;

/** A topic's editor, opened from the topic page with the topic: its text is kept, a saved edit closes it. */
@RunWith(RobolectricTestRunner.class)
public class EditTopicActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void savingTheTextOnlyEditClosesTheEditor() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        TopicBean topic = new TopicBean();
        topic.setId("31");
        topic.setName("控糖打卡");
        topic.setContent("旧内容");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTopicActivity.class).putExtra("topicBean", topic);
        EditTopicActivity activity = Robolectric.buildActivity(EditTopicActivity.class, intent).setup().get();
        EditText content = activity.findViewById(R.id.et_topic_content);
        assertEquals("旧内容", content.getText().toString());

        content.setText("新内容");
        activity.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[/api/edit_topic]", backend.paths().toString());
        assertTrue(activity.isFinishing());
    }
}
