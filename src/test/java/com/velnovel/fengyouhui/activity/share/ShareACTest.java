/*
 * Runs the forward screen against the stub backend, and once the page reports loaded it must be
 * asked for the talk's details. A first send with no text pushed through the bridge shows a toast
 * and posts nothing. A second send, with text pushed after a 150 ms wait, posts to
 * /api/forward_comment and finishes the screen.
 */
package com.velnovel.fengyouhui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.Backend;

/** The forward page, opened from a user's talk with its id: an empty forward is refused, a written one is posted. */
@RunWith(RobolectricTestRunner.class)
public class ShareACTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void anEmptyForwardIsRefusedAndAWrittenOneIsPosted() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareAC.class).putExtra(AppConstants.htmlIdKey, "12");
        ShareAC activity = Robolectric.buildActivity(ShareAC.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webView);
        // Robolectric does not really load pages, so the client's onPageFinished is called here by
        // hand to trigger the detail call.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals("javascript:getShareDetail('12','t1')", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("getShareContent()", shadowOf(page).getLastEvaluatedJavascript());
        // The script result arrives while the bridge holds no text, which makes this the empty
        // case.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("请输入转发内容", ShadowToast.getTextOfLatestToast());
        // Nothing reached the stub, so the empty forward was stopped before any request.
        assertTrue(backend.paths().isEmpty());

        // The page pushes its text later than 100 ms; the send waits for its script to finish.
        activity.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        activity.jsBridge.setContent("转给大家");
        // The same callback as the first send, but now the bridge already holds the text.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the one post is recorded; the refused send added no path.
        assertEquals("[/api/forward_comment]", backend.paths().toString());
        assertTrue(activity.isFinishing());
    }
}
