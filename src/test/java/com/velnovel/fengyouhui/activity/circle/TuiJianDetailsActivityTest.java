package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.LoginAC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The older recommended-read page, opened from a circle's list with the article id and its row: a guest who would
 * comment is sent to log in, and closing hands the row back.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiJianDetailsActivityTest {

    @Test
    public void aGuestCommentingLogsInAndClosingHandsTheRowBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuiJianDetailsActivity.class)
                .putExtra("article_id", 15).putExtra("position", 4);
        TuiJianDetailsActivity activity = Robolectric.buildActivity(TuiJianDetailsActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_write).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginAC.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.mCancel).performClick();
        assertEquals(6000, shadowOf(activity).getResultCode());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("postion", -1));
        assertTrue(activity.isFinishing());
    }
}
