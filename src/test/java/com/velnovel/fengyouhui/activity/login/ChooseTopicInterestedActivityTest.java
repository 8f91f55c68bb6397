/*
 * Covers topic choice in three flows, told apart by the "flag" extra. With flag 1, the topics
 * arrive in the intent as a FindInterestTopicGroupBean parsed from JSON. With flag 3 and from 1,
 * they are loaded from the interest-topic-groups path. With flag 0, a topic list is loaded from a
 * TestServer with fixed answers. Each flow ends at confirm: flag 1 must start the main screen, the
 * settings flow must show "修改成功" and finish, and the popup flow must send the tapped id and show
 * "保存成功" before finishing. Topic rows are found by their name tag, which needs a manual measure
 * and layout first.
 */
package com.velnovel.fengyouhui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.adapter.topic.IllnessTopicAdapter;
import com.velnovel.fengyouhui.bean.message.FindInterestTopicGroupBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** Topic choice after a login whose answer carried topics (flag 1), from the settings (flag 3, from 1) and from the home page's interest popup (flag 0). */
@RunWith(RobolectricTestRunner.class)
public class ChooseTopicInterestedActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void checkedTopicsAreListedAndConfirmingOpensTheMainScreen() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Bundle extras = new Bundle();
        extras.putSerializable("topicList", new Gson().fromJson(
                "{\"checked\":[{\"id\":3,\"name\":\"高血压\",\"p_group_id\":1}]}", FindInterestTopicGroupBean.class));
        extras.putString("LoginType", null);
        extras.putInt("flag", 1);
        extras.putInt("DetailsFragmentFlag", 4);
        // The advert extra is put as null.
        extras.putSerializable("advSkipBean", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTopicInterestedActivity.class).putExtras(extras);
        ChooseTopicInterestedActivity activity = Robolectric.buildActivity(ChooseTopicInterestedActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_interest_topic);
        assertEquals(3, list.getAdapter().getItemCount()); // the leading title item, the "已选疾病" header and the topic

        activity.findViewById(R.id.tv_interested_topic_confirm).performClick();
        // The main screen is started only after the topic update has been answered.
        BackendWait.answered(backend, "/api/update_interest_topics");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappingATopicOfAGroupWhoseTopicsCarryNoGroupNameSelectsIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Bundle extras = new Bundle();
        // The group name sits only on the group; its two topics carry none.
        extras.putSerializable("topicList", new Gson().fromJson("{\"unchecked\":[{\"group_id\":2,\"group_name\":\"慢病\","
                + "\"interestTopicList\":[{\"id\":4,\"name\":\"糖尿病\"},{\"id\":5,\"name\":\"冠心病\"}]}]}", FindInterestTopicGroupBean.class));
        extras.putInt("flag", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTopicInterestedActivity.class).putExtras(extras);
        ChooseTopicInterestedActivity activity = Robolectric.buildActivity(ChooseTopicInterestedActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_interest_topic);
        // An exact 1080 by 3000 pass binds the rows; without it, the RecyclerView has no children
        // for findViewWithTag to reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);

        // Rows carry the topic name as their tag.
        list.findViewWithTag("糖尿病").performClick();
        // One tap on an unselected topic gives exactly one selection.
        assertEquals(1, ((IllnessTopicAdapter) list.getAdapter()).getSelectedCount());
    }

    @Test
    public void fromTheSettingsTheChosenTopicsAreLoadedAndSavingCloses() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Bundle extras = new Bundle();
        extras.putInt("flag", 3);
        extras.putInt("from", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTopicInterestedActivity.class).putExtras(extras);
        ChooseTopicInterestedActivity activity = Robolectric.buildActivity(ChooseTopicInterestedActivity.class, intent).setup().get();
        // The items are counted only after the group list has been answered.
        BackendWait.answered(backend, "/api/interest_topic_groups");
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_interest_topic)).getAdapter().getItemCount());

        activity.findViewById(R.id.tv_interested_topic_confirm).performClick();
        BackendWait.answered(backend, "/api/update_interest_topics");
        // The toast and the finish both follow the answer to the update.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromTheInterestPopupTheLoadedTopicsAreListedAndTheChosenOneIsSaved() throws Exception {
        // Two topics in one group and an empty success for the save, each served as a fixed body
        // for its path.
        TestServer server = new TestServer()
                .answer("/api/interest_topic_list", "{\"result_status\":\"200\",\"result_info\":[{\"id\":4,\"name\":\"糖尿病\",\"p_group_name\":\"慢病\"},"
                        + "{\"id\":5,\"name\":\"冠心病\",\"p_group_name\":\"慢病\"}]}")
                .answer("/api/save_interest_topics", "{\"result_status\":\"200\",\"result_info\":{}}").start();
        try {
            Bundle extras = new Bundle();
            extras.putInt("flag", 0);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTopicInterestedActivity.class).putExtras(extras);
            ChooseTopicInterestedActivity activity = Robolectric.buildActivity(ChooseTopicInterestedActivity.class, intent).setup().get();
            server.waitFor("/api/interest_topic_list");
            RecyclerView list = activity.findViewById(R.id.rv_interest_topic);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);

            list.findViewWithTag("冠心病").performClick();
            activity.findViewById(R.id.tv_interested_topic_confirm).performClick();
            // The returned string is the failure message, and it must contain ids=5, the id of the
            // tapped topic 冠心病.
            String saved = server.waitFor("/api/save_interest_topics");
            assertTrue(saved, saved.contains("ids=5"));
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}
