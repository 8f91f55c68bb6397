/*
 * Drives FYSUgcCommentAct against the JSON-file backend and checks which API paths it calls and
 * how the title's comment count changes. Each test starts the backend, points the app at it
 * through MMKV and AppStaticConfig, stores a token with SpUtils, and opens the screen with a
 * comment count of 3 and post id 9. A comment is typed into the popup opened by the comment button
 * and then sent. backend.paths() records requests in order, and the assertions compare that order
 * as a whole.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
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
import java.util.Collections;

import backend.Backend;

/** A post's comments, opened from the post with its id and comment count: a sent comment counts one more, a blank one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FYSUgcCommentActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Lets about one second pass in 50 ms steps and runs pending main-looper work after each step,
     * so network callbacks reach the views before any assertion.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the screen, checks the starting title, sends the text through the comment popup and
     * waits; it returns the title view so callers can read the count after the send.
     */
    private TextView sendComment(String text) throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSUgcCommentAct.class)
                .putExtra("comment_num", 3).putExtra("ugc_id", "9");
        FYSUgcCommentAct activity = Robolectric.buildActivity(FYSUgcCommentAct.class, intent).setup().get();
        settle();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("全部3条评论", title.getText().toString());
        activity.findViewById(R.id.tv_commentButton).performClick();
        // The comment button shows a PopupWindow, not a new activity; Robolectric's shadow
        // application keeps the most recent one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_comment_input)).setText(text);
        popup.findViewById(R.id.tv_send).performClick();
        settle();
        return title;
    }

    @Test
    public void aSentCommentCountsOneMore() throws Exception {
        TextView title = sendComment("有用");
        // The list is fetched once on open and again after add_comment, and the title moves from 3
        // to 4.
        assertEquals("[/api/ugc_comment_list, /api/add_comment, /api/ugc_comment_list]", backend.paths().toString());
        assertEquals("全部4条评论", title.getText().toString());
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        TextView title = sendComment("   ");
        // Three spaces count as blank: only the opening list request is recorded, and the count
        // stays at 3.
        assertEquals("[/api/ugc_comment_list]", backend.paths().toString());
        assertEquals("全部3条评论", title.getText().toString());
    }

    @Test
    public void aQuickTripleTapSendsTheCommentOnce() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FYSUgcCommentAct.class)
                .putExtra("comment_num", 3).putExtra("ugc_id", "9");
        FYSUgcCommentAct activity = Robolectric.buildActivity(FYSUgcCommentAct.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.tv_commentButton).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_comment_input)).setText("有用");
        View send = popup.findViewById(R.id.tv_send);
        // Three clicks with no settling between them must still let only one add_comment request
        // reach the backend.
        send.performClick();
        send.performClick();
        send.performClick();
        settle();
        assertEquals(1, Collections.frequency(backend.paths(), "/api/add_comment"));
    }
}
