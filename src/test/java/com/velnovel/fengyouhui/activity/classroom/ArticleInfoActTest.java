/*
 * Checks the newer article page against the shared stub backend built on the stubs/backend/json
 * folder, whose paths() lists the request paths it received. open() is the setup each test calls
 * first. It starts the backend, points the app at it, stores the token t1, and builds the activity
 * with a string article id and a page url under the backend's base, then settles. collectedOnBack
 * presses back and reads the collected flag from the result the activity set, so it goes last in
 * each test.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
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

import backend.Backend;

/** An article, opened from the old home page with its id and page url: its comment count; back hands on its collected state. */
@RunWith(RobolectricTestRunner.class)
public class ArticleInfoActTest {
    /**
     * Built per test instance on the shared JSON folder; started inside open() and stopped after
     * each test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private ArticleInfoAct open() throws Exception {
        String base = backend.start();
        // The backend's base url is written to MMKV before loadDomainNames, the order that makes
        // the activity's requests reach the stub backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", base);
        AppStaticConfig.getInstance().loadDomainNames();
        // A stored token t1 lets the page run its requests as a signed-in user.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleInfoAct.class)
                .putExtra("article_id", "15").putExtra("url", base + "a.html");
        ArticleInfoAct activity = Robolectric.buildActivity(ArticleInfoAct.class, intent).setup().get();
        settle();
        return activity;
    }

    private void settle() throws InterruptedException {
        // About one second in total: 20 sleeps of 50 ms, each followed by running whatever the
        // network callbacks posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean collectedOnBack(ArticleInfoAct activity) {
        // Back is sent straight to onKeyDown rather than through the window, so the activity's own
        // key handling sets the result.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Result code 5000 is what the activity sets on back; the flag is read from the result
        // intent, with false when the extra is absent.
        assertEquals(5000, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getBooleanExtra("collFlag", false);
    }

    @Test
    public void showsTheCommentCountAndBackHandsOnTheCollectedState() throws Exception {
        ArticleInfoAct activity = open();
        // The backend's recorded paths are the failure message, so a missing detail call shows
        // what was asked instead.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/article_detail"));
        ListView list = activity.findViewById(R.id.comment_list);
        View header = list.getAdapter().getView(1, null, list);
        // The count label joins 评论 and the number with three spaces; the stub answer yields 3.
        assertEquals("评论   3", ((TextView) header.findViewById(R.id.comment_count)).getText().toString());
        // With no taps, the stub article comes back collected.
        assertTrue(collectedOnBack(activity));
    }

    @Test
    public void anUncollectedArticleIsHandedBackUncollected() throws Exception {
        ArticleInfoAct activity = open();
        // Tapping the collect icon on an article the previous test shows as collected sends
        // /api/article_collect, and the state handed back on back becomes false.
        activity.findViewById(R.id.collectIcon).performClick();
        settle();
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/article_collect"));
        assertFalse(collectedOnBack(activity));
    }
}
