/*
 * Runs the comment editor against a stub backend that serves files from stubs/backend/json.
 * Pressing send evaluates the page's getCommentContent() script. The text the page pushes through
 * the activity's JS bridge is then posted to /api/add_comment, and the screen finishes.
 */
package com.velnovel.fengyouhui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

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
import java.time.Duration;

import backend.Backend;

/** The comment editor, opened from a talk's comments with the talk id: send asks the page for the text and posts it. */
@RunWith(RobolectricTestRunner.class)
public class PublishCommentACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void sendAsksThePageForTheTextAndPostsIt() throws Exception {
        // The stub's base address is stored under the domain key before loadDomainNames() reads
        // it, so app requests go to the stub; the two calls must stay in this order.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCommentAC.class)
                .putExtra(AppConstants.htmlIdKey, "12");
        PublishCommentAC activity = Robolectric.buildActivity(PublishCommentAC.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("html/report_comment.html"));

        // The page pushes its text later than 100 ms; the send waits for its script to finish.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("getCommentContent()", shadowOf(page).getLastEvaluatedJavascript());
        // Moves the main looper's clock 150 ms forward while no text has arrived. A send that
        // acted on that delay rather than on the script callback would act too early here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        activity.jsBridge.setContent("说得好");
        // The script callback completes only after the bridge holds the text; "null" is the
        // script's own return value, not the comment.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stub records each path it served, so exactly one request, the comment post, must
        // have been made.
        assertEquals("[/api/add_comment]", backend.paths().toString());
        assertTrue(activity.isFinishing());
    }
}
