/*
 * Runs the all-topics screen against a Backend built on the stubs/backend/json directory and pumps
 * the main looper until the topic list has answered. It then lays out a row, checks it, and
 * expects a click on it to start the topic detail with that topic's id.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** All topics, opened from the circle home: lists the backend's topics, a topic opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AllTopicActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void listsTheTopicsAndATopicOpensItsDetail() throws Exception {
        // start() returns the address stored under the domain key. loadDomainNames runs after the
        // encode so the config reads that address before the activity sends its first request.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        AllTopicAct activity = Robolectric.buildActivity(AllTopicAct.class).setup().get();
        // Twenty 50 ms sleeps, each followed by running the main looper's queued work, give the
        // request about a second to answer and its result to reach the list.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one recorded path means the screen made a single call when it opened.
        assertEquals("[/api/all_topic]", backend.paths().toString());
        XRecyclerView list = activity.findViewById(R.id.rv_all_topic);
        // View holders only exist after layout, so the list is measured and laid out by hand at
        // 480 by 4000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Position 1 rather than 0, because XRecyclerView's wrapping adapter puts its refresh
        // header at position 0.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("5条动态", ((TextView) row.findViewById(R.id.tv_article_count)).getText().toString());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("topicId"));
    }
}
