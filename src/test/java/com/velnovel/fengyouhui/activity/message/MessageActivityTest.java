/*
 * Checks the older message list. One test clicks the likes, comments and health manager rows in
 * turn and reads the activity each click starts. The other loads messages from the JSON stub
 * backend with a token stored, then checks the comment count and the first two message rows.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The older message list the doctor tabs open: its header rows open likes, comments and the health manager. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void theHeaderRowsOpenTheirLists() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(activity.getString(R.string.message), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // getNextStartedActivity takes the intent just started, so click and check alternate to
        // keep each pair together.
        activity.findViewById(R.id.ll_likes).performClick();
        assertEquals(LikesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_discuss).performClick();
        assertEquals(DiscussActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_health_manager).performClick();
        assertEquals(HealthManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheMessagesWithTheCommentCount() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // Here the address is set through AppBackend.point instead of the MMKV key.
            AppBackend.point(backend.start());
            SpUtils.put(RuntimeEnvironment.getApplication(), IntentKeys.TOKEN, "t1");
            MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
            // About one second of 50 ms sleeps and main-looper idles lets the load finish and its
            // results reach the views.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("2", ((TextView) activity.findViewById(R.id.discuss_num)).getText().toString());
            ListView list = activity.findViewById(R.id.mLv);
            // Rows become child views only after this measure and layout pass at 1080 by 2000.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            // rows 0 and 1 are the pull-to-refresh header and the likes/comments header
            View first = list.getChildAt(2);
            View second = list.getChildAt(3);
            assertEquals("王医生", ((TextView) first.findViewById(R.id.title)).getText().toString());
            assertEquals("请按时服药", ((TextView) first.findViewById(R.id.coment)).getText().toString());
            // The first message shows its count "1".
            assertEquals("1", ((TextView) first.findViewById(R.id.message_num)).getText().toString());
            assertEquals("李医生", ((TextView) second.findViewById(R.id.title)).getText().toString());
            assertEquals("复查结果正常", ((TextView) second.findViewById(R.id.coment)).getText().toString());
            // The second message shows no count, so its count view is hidden.
            assertEquals(View.GONE, second.findViewById(R.id.message_num).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
